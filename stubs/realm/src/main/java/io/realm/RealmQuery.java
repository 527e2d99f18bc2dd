// In-memory stand-in for Realm: filters the stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** The matching objects in the order they were stored. */
    public RealmResults<E> findAll() {
        // Nothing here checks that the Realm is still open, unlike Realm, which throws
        // IllegalStateException when a query runs on a closed instance.
        RealmResults<E> results = new RealmResults<>(realm);
        for (Object row : realm.store.rows(clazz)) {
            if (matches(row)) results.add(clazz.cast(row));
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(RealmStore.get(fields.get(i), row), values.get(i))) return false;
        }
        return true;
    }
}
