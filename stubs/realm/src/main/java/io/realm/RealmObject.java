// In-memory stand-in for Realm: base class for stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
