// In-memory stand-in for Realm: thrown when a store can't be opened, e.g. with another encryption key.
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
