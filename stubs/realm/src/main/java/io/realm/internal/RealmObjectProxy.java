// In-memory stand-in for Realm: the interface of Realm's generated proxies (no proxies exist in memory).
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
