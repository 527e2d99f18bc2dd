// In-memory stand-in for Realm: what the schema knows of one model class.
package io.realm;

public class RealmObjectSchema {
    private final String className;
    private final String primaryKey;

    RealmObjectSchema(String className, String primaryKey) {
        this.className = className;
        this.primaryKey = primaryKey;
    }

    public String getPrimaryKey() {
        if (primaryKey == null) throw new IllegalStateException(className + " doesn't have a primary key.");
        return primaryKey;
    }
}
