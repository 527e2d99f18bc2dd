package com.prisalin.buddycare.model.pojo.note;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.note
 */

public enum NoteType
{
    GENERIC,
    SPECIFIC,
    RECENT
}
