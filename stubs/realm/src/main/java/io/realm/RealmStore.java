// In-memory stand-in for a Realm file: the stored objects of each model class, kept for the life of the process.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Unlike a Realm file, nothing here reaches the disk, and the stored objects are plain instances
 * of the model classes, created and filled by reflection, not the generated proxies that Realm
 * hands out as managed objects.
 */
final class RealmStore {
    /** Every model class a store has met, by simple name. */
    static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final byte[] key;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Set<Class<?>> schema;
    private Map<Class<?>, List<Object>> tables = new HashMap<>();

    RealmStore(RealmConfiguration configuration) {
        key = configuration.key;
        schema = configuration.classes;
        if (schema != null) for (Class<?> type : schema) CLASSES.put(type.getSimpleName(), type);
    }

    private List<Object> table(Class<?> type) {
        if (schema != null && !schema.contains(type))
            throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm.");
        CLASSES.put(type.getSimpleName(), type);
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /**
     * The list is a copy of the table at the moment of the call, so it does not follow later
     * writes, unlike Realm's live query results.
     */
    synchronized List<Object> rows(Class<?> type) {
        return new ArrayList<>(table(type));
    }

    /** Stores the object and the objects it links to; an object with a stored primary key updates that row. */
    synchronized Object put(Object object, boolean update) {
        return put(object, update, new IdentityHashMap<>());
    }

    private Object put(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) list.add(put(element, update, done));
            return list;
        }
        if (!(value instanceof RealmModel)) return plain(value);
        Object row = done.get(value);
        if (row != null) return row;
        List<Object> table = table(value.getClass());
        for (Object stored : table) if (stored == value) return value;
        Field key = primaryKey(value.getClass());
        if (key != null) row = find(table, key, get(key, value));
        if (row != null && !update) throw new IllegalArgumentException("Primary key value already exists: " + get(key, value));
        if (row == null) {
            row = newInstance(value.getClass());
            table.add(row);
        }
        done.put(value, row);
        for (Field field : fields(value.getClass())) set(field, row, put(get(field, value), update, done));
        return row;
    }

    synchronized void remove(Collection<?> rows) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(rows);
        for (List<Object> table : tables.values()) table.removeIf(gone::contains);
        // As in Realm, deleted objects vanish from the links and lists of the objects left.
        for (List<Object> table : tables.values()) {
            for (Object row : table) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value instanceof RealmList) ((RealmList<?>) value).removeIf(gone::contains);
                    else if (value != null && gone.contains(value)) set(field, row, null);
                }
            }
        }
    }

    synchronized void clear(Class<?> type) {
        remove(table(type));
    }

    synchronized void clearAll() {
        tables.clear();
    }

    synchronized Map<Class<?>, List<Object>> snapshot() {
        Map<Class<?>, List<Object>> copy = new HashMap<>();
        tables.forEach((type, rows) -> copy.put(type, new ArrayList<>(rows)));
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<Object>> snapshot) {
        tables = snapshot;
    }

    /** A detached deep copy: models, lists and dates are new objects. */
    static Object copy(Object value, Map<Object, Object> done) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) list.add(copy(element, done));
            return list;
        }
        if (!(value instanceof RealmModel)) return plain(value);
        Object copy = done.get(value);
        if (copy != null) return copy;
        copy = newInstance(value.getClass());
        done.put(value, copy);
        for (Field field : fields(value.getClass())) set(field, copy, copy(get(field, value), done));
        return copy;
    }

    private static Object plain(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    private static Object find(List<Object> table, Field field, Object value) {
        for (Object row : table) if (Objects.equals(get(field, row), value)) return row;
        return null;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) if (field.getName().equals(name)) return field;
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static String primaryKeyName(Class<?> type) {
        Field key = primaryKey(type);
        return key == null ? null : key.getName();
    }

    /** The persisted fields: every instance field that is neither transient nor synthetic. */
    private static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            // Realm requires a model class to have a public constructor without arguments;
            // setAccessible lets a private or package-private one serve here as well.
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model needs a constructor without arguments: " + type.getName(), e);
        }
    }
}
