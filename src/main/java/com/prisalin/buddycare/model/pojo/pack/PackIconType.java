/*
 * Named icon kinds for packs; Pack keeps its icon type as a raw string.
 */
package com.prisalin.buddycare.model.pojo.pack;

public enum PackIconType {
    INFO_PACKAGE,
    SURGERY,
    WELCOME,
    POST_SURGERY_INSTRUCTIONS
}
