package com.prisalin.buddycare.utils.undefined;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.prisalin.buddycare.model.pojo.share.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An enum without constants has no instances; it only carries static helpers.
 */
public enum ContactHelper {
    ;

    /**
     * Reads the address book (needs READ_CONTACTS): one Contact per person with a name and a phone
     * number or e-mail address, the first of each kind, ordered by name.
     */
    public static List<Contact> getContactList(Context context) {
        // contact id -> {name, phone, email}
        Map<String, String[]> entries = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        // Phones are read first, so a contact found by both queries keeps the name from its phone
        // row. A failed query gives a null cursor, which readColumn skips.
        readColumn(resolver.query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME + " ASC"), entries, 1);
        readColumn(resolver.query(Email.CONTENT_URI,
                new String[]{Email.CONTACT_ID, Email.DISPLAY_NAME, Email.ADDRESS},
                null, null, Email.DISPLAY_NAME + " ASC"), entries, 2);

        List<String[]> sorted = new ArrayList<>(entries.values());
        // Insertion order puts phone contacts before e-mail-only ones, so the merged list has to
        // be sorted again.
        sorted.sort((left, right) -> left[0].compareToIgnoreCase(right[0]));
        List<Contact> contacts = new ArrayList<>();
        for (String[] entry : sorted) {
            // A kind the contact lacks stays an empty string.
            contacts.add(new Contact(entry[0], entry[1], entry[2]));
        }
        return contacts;
    }

    /**
     * Puts the third column of each row into slot {@code index} of the row's contact, unless it
     * already holds a value; rows without a name or value are skipped.
     */
    private static void readColumn(Cursor cursor, Map<String, String[]> entries, int index) {
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                String value = cursor.getString(2);
                if (!Validator.isStringsValid(name, value)) {
                    continue;
                }
                String[] entry = entries.get(cursor.getString(0));
                if (entry == null) {
                    entry = new String[]{name, "", ""};
                    entries.put(cursor.getString(0), entry);
                }
                // Later numbers or addresses of the same contact are dropped.
                if (entry[index].isEmpty()) {
                    entry[index] = value;
                }
            }
        } finally {
            // Closed even when a read throws.
            cursor.close();
        }
    }
}
