// In-memory stand-in for Realm: looks up model classes by their simple name.
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        Class<?> type = RealmStore.CLASSES.get(className);
        return type == null ? null : new RealmObjectSchema(className, RealmStore.primaryKeyName(type));
    }
}
