// In-memory stand-in for Realm: marks a class whose objects can be stored.
package io.realm;

public interface RealmModel {
}
