/*
 * Chooses which configuration setGlobalRealmConfig installs: MAIN or NOTE.
 */
package com.prisalin.buddycare.utils.realm;

public enum  RealmTarget {
    MAIN, NOTE
}
