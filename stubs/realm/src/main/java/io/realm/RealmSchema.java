// In-memory stand-in for Realm: looks up model classes by their simple name.
package io.realm;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Optional;
import java.util.stream.Stream;

public class RealmSchema {
    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        Class<?> type = RealmStore.CLASSES.get(className);
        if (type == null) type = modelClass(className);
        return type == null ? null : new RealmObjectSchema(className, RealmStore.primaryKeyName(type));
    }

    /** Realm's schema holds every model class of the app, also those no store has met yet: one found among the app's models by name. */
    private static Class<?> modelClass(String className) {
        try {
            ClassLoader loader = RealmSchema.class.getClassLoader();
            for (Enumeration<URL> roots = loader.getResources("com/prisalin/buddycare/model"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                if (!"file".equals(root.getProtocol())) continue;
                Path base = Paths.get(root.toURI()).getParent().getParent().getParent().getParent();
                try (Stream<Path> files = Files.walk(Paths.get(root.toURI()))) {
                    Optional<Path> file = files.filter(p -> p.getFileName().toString().equals(className + ".class")).findFirst();
                    if (!file.isPresent()) continue;
                    String name = base.relativize(file.get()).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, loader);
                    if (RealmModel.class.isAssignableFrom(type)) return type;
                }
            }
        } catch (Exception ignored) {
            // not a model class of the app
        }
        return null;
    }
}
