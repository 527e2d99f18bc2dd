/*
 * Wraps Realm reads, writes and deletes on the default configuration as Flowables, behind one
 * lazily created shared instance. setRealmConfig should run first, because each data method opens
 * Realm.getDefaultInstance() and so uses whatever configuration RealmHelper last installed. The
 * write, delete, restore and insert methods do their work inside Flowable.create. Nothing happens
 * until subscription, and the Realm is opened, refreshed and closed on the subscribing thread.
 * read instead queries at call time and hands back detached copies.
 */
package com.prisalin.buddycare.utils.realm;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.Objects;

public class RealmAgent {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RealmAgent mInstance = null;

    private RealmAgent() {
    }


    public static RealmAgent getInstance() {
        if (mInstance == null) {
            synchronized (RealmAgent.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (mInstance == null) {
                    mInstance = new RealmAgent();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the first target is used; with none given, the main configuration is chosen.
     */
    public void setRealmConfig(byte[] key, RealmTarget... target) {
        RealmHelper.setGlobalRealmConfig(key,target);
    }


    public <T extends RealmModel> Flowable<T> write(T ... objects) {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            // refresh moves this instance to the latest committed version before the writes; the
            // other methods do the same before their work.
            realm.refresh();
            try {
                // Each object gets its own transaction, so if one fails the earlier ones stay
                // committed and the exception goes to onError. insertOrUpdate replaces an existing
                // row that has the same primary key.
                for (final T object : objects) {
                    realm.executeTransaction(_realm -> _realm.insertOrUpdate(object));
                    // Emits the caller's own instance after its commit; insertOrUpdate does not
                    // turn it into a managed object.
                    emitter.onNext(object);
                }
            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Follows the same per-object commit and emit sequence as the varargs write above.
     */
    public <T extends RealmModel> Flowable<T> write(Class<T> tClass,T... objects) {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            try {
                for (final T object : objects) {
                    realm.executeTransaction(_realm -> _realm.insertOrUpdate(object));
                    emitter.onNext(object);
                }
            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Runs the query when read is called, on the caller's thread, not on subscription.
     */
    public <T extends RealmModel> Flowable<T> read(Class<T> tClass) {

        try {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            RealmResults<T> results = realm.where(tClass).findAll();

            // An empty table yields a Flowable that completes at once with no items.
            if (results.isEmpty()) {
                realm.close();
                return Flowable.empty();
            }
            // copyFromRealm detaches the results so they stay readable after the Realm is closed
            // on the next line.
            List<T> copiedList = realm.copyFromRealm(results);
            realm.close();
            return Flowable.fromIterable(copiedList);
        }catch (Exception e){
            // Any failure while opening or querying becomes an error Flowable instead of a thrown
            // exception.
            return Flowable.error(e);
        }
    }

    public <T extends RealmModel> Flowable<BaseResponse>  deleteAll(final Class<T> tClass)  {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            try {
                realm.executeTransaction(_realm -> {
                    // Deletes every stored object of tClass in one transaction, after which a
                    // single OK response is emitted.
                    _realm.delete(tClass);
                });
                emitter.onNext(BaseResponse.OK());
            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    public <T extends RealmModel> Flowable<BaseResponse> deleteByPrimaryKey(final Class<T> tClass, String value)  {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            try {
                // Finds the primary key field by looking up the schema entry named after the
                // class's simple name. If the class isn't in this schema, requireNonNull throws
                // and the exception reaches onError.
                String filed_name = Objects.requireNonNull(realm.getSchema().get(tClass.getSimpleName())).getPrimaryKey();
                realm.executeTransaction(realm1 -> {
                    // All rows whose key equals value are removed; when none match, nothing is
                    // deleted and OK is still emitted.
                    realm1.where(tClass).
                            equalTo(filed_name,value).
                            findAll().
                            deleteAllFromRealm();
                });

                emitter.onNext(BaseResponse.OK());
            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * Like deleteByPrimaryKey, but it matches on a field the caller names, so several rows can be
     * removed at once.
     */
    public <T extends RealmModel> Flowable<BaseResponse> deleteByKey(final Class<T> tClass, String field_name,String value)  {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            try {
                realm.executeTransaction(realm1 -> {
                    realm1.where(tClass).
                            equalTo(field_name,value).
                            findAll().
                            deleteAllFromRealm();
                });
                emitter.onNext(BaseResponse.OK());
            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    public <T extends RealmModel> Flowable<T> restore(Class<T> tClass,T ... objects) {

        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();

            try {
                // Clears the whole table in its own transaction, then reinserts the given objects
                // one transaction each. A failure mid-loop leaves only the objects before it in
                // the table, and passing no objects leaves the table empty.
                realm.executeTransaction(_realm -> {
                    _realm.delete(tClass);
                });
                for (final T object : objects) {
                    realm.executeTransaction(_realm -> _realm.insertOrUpdate(object));
                    emitter.onNext(object);
                }

            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }


    public <T extends RealmModel> Flowable<T> insert(Class<T> tClass,T object,String value) {
        return Flowable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            try {
                String filed_name = Objects.requireNonNull(realm.getSchema().get(tClass.getSimpleName())).getPrimaryKey();;
                // value is used only for this lookup; the object written in the else branch keeps
                // its own primary key.
                RealmQuery<T> query = realm.where(tClass)
                        .equalTo(filed_name,value);
                T realmObj = query.findFirst();
                // The existing row wins: with key "a1" stored, passing value "a1" emits a detached
                // copy of the stored row and writes nothing.
                if(realmObj!=null){
                    emitter.onNext(realm.copyFromRealm(realmObj));
                }
                else {
                    realm.executeTransaction(_realm -> _realm.insertOrUpdate(object));
                    emitter.onNext(object);
                }

            }catch (Exception e){
                emitter.onError(e);
            }finally {
                realm.close();
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }
}
