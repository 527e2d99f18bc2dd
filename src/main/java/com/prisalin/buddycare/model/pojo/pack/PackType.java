/*
 * Kinds that Pack.getType resolves from pack_type, with UNKNOWN for unmatched values.
 */
package com.prisalin.buddycare.model.pojo.pack;

public enum PackType {
    GENERAL,
    CONTACT,
    ABOUT,
    VIDEO,
    SURGERY,
    PRE_SURGERY,
    AT_HOSPITAL,
    AFTER_SURGERY,
    FAQ,
    GLOSSARY,
    UNKNOWN
}
