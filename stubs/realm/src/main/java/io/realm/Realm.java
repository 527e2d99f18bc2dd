// In-memory stand-in for Realm: one store per configuration name, kept for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmFileException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * No part of this stub checks the calling thread, unlike Realm, whose instances throw
 * IllegalStateException when used from a thread other than the one that opened them.
 */
public class Realm implements Closeable {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private Map<Class<?>, List<Object>> snapshot;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        // The context is ignored, so a null one is accepted here, unlike Realm, which throws
        // IllegalArgumentException for a null context.
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return open(defaultConfiguration);
    }

    private static Realm open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore(configuration);
            STORES.put(configuration.name, store);
        } else if (!Arrays.equals(store.key, configuration.key)) {
            throw new RealmFileException("Unable to open a realm at path '" + configuration.name + "': invalid encryption key.");
        }
        return new Realm(store, configuration);
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // The store is dropped even while instances on it are still open, unlike Realm, which
        // throws IllegalStateException unless every instance of that configuration is closed.
        return STORES.remove(configuration.name) != null;
    }

    /** Every instance sees the store's latest state, so there is nothing to refresh. */
    public void refresh() {
        checkOpen();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (snapshot != null) cancelTransaction();
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) throw new IllegalStateException("The Realm is already in a write transaction.");
        store.writeLock.lock();
        snapshot = store.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.restore(snapshot);
        snapshot = null;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (snapshot != null) cancelTransaction();
            throw e;
        }
    }

    /** Runs at once on the calling thread, on its own instance, so the write is done when this returns. */
    public void executeTransactionAsync(Transaction transaction) {
        Realm realm = open(configuration);
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        store.put(object, true);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return (E) store.put(object, false);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return (E) store.put(object, true);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        synchronized (store) {
            return (E) RealmStore.copy(realmObject, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        synchronized (store) {
            for (E object : realmObjects) copies.add((E) RealmStore.copy(object, done));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clearAll();
    }

    public RealmSchema getSchema() {
        checkOpen();
        return new RealmSchema();
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    void checkInTransaction() {
        checkOpen();
        if (snapshot == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }
}
