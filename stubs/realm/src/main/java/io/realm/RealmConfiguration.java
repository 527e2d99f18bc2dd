// In-memory stand-in for Realm: names a store, its encryption key and (with modules) its model classes.
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {
    final String name;
    final byte[] key;
    /** The model classes of the modules, or null for every model class. */
    final Set<Class<?>> classes;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        key = builder.key;
        classes = builder.classes;
    }

    public static class Builder {
        private String name = "default.realm";
        private byte[] key;
        private Set<Class<?>> classes;

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key.length != 64) throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            this.key = key.clone();
            return this;
        }

        /** Kept in memory only for the life of the process, so there is nothing to migrate. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            classes = new HashSet<>();
            addModule(baseModule);
            for (Object module : additionalModules) addModule(module);
            return this;
        }

        private void addModule(Object module) {
            classes.addAll(Arrays.asList(module.getClass().getAnnotation(RealmModule.class).classes()));
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
