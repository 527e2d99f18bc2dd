/*
 * Section kinds. Section.getType maps E-MAIL and TEXT-GREEN by hand, and anything else unmatched
 * becomes UNKNOWN.
 */
package com.prisalin.buddycare.model.pojo.pack;

public enum SectionType {
    CALL,
    PHONE_NUMBER,
    PHONE_NUMBER_INFO,
    PHONE_NUMBER_FAX,
    E_MAIL,
    ADDRESS,
    WEBSITE,
    VIDEO_YOUTUBE,
    TITLE,
    TEXT,
    IMAGE,
    IMAGE_ART,
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    TEXT_GREEN,
    UNKNOWN
}
