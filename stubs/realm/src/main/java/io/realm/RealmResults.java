// In-memory stand-in for Realm: the objects a query found, as a java.util.List.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        realm.store.remove(this);
        clear();
        return true;
    }
}
