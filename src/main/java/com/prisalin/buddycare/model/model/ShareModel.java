/*
 * Keeps the locally stored share targets; cleanShareTargets empties them from Realm.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;

import io.realm.Realm;

public class ShareModel extends BaseModel {

    public enum SlotState {
        EMPTY_SLOT,
        AVAILABLE_SLOT
    }

    public ShareModel(Context context) {
        super("https://api.patient-app.example", context);
    }

    public void cleanShareTargets() {
        Realm realm = getRealm();
        realm.beginTransaction();
        // Deletes every ShareTarget row inside a single transaction.
        realm.where(ShareTarget.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }
}
