/*
 * Restricts a Realm schema to the Note class for the note configuration.
 */
package com.prisalin.buddycare.utils.realm;

import com.prisalin.buddycare.model.pojo.note.Note;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Note.class})
public class NoteRealmModule { }
