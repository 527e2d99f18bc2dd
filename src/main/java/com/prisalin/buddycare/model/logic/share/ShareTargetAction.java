/*
 * Adds, lists and removes share targets kept in local storage before they are sent by ShareAction.
 * Targets shared with SSO are checked for a duplicate SSN before being written; all other targets
 * are written without any check.
 */
package com.prisalin.buddycare.model.logic.share;

import com.prisalin.buddycare.model.pojo.share.ShareAlreadyException;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.Single;

import java.util.List;

public enum ShareTargetAction {
    INSTANCE;

    public Single<ShareTarget> create(RealmAgent realmAgent, ShareTarget item) {
        // isEmpty emits true when no stored SSO target has the same SSN. A duplicate SSN makes the
        // Single fail with ShareAlreadyException instead of writing.
        if (item.isSharedWithSSO()) return realmAgent.read(ShareTarget.class)
                .filter(ShareTarget::isSharedWithSSO)
                .filter(shared -> shared.getSsn().equals(item.getSsn()))
                .isEmpty()
                .flatMap(allow -> {
                    if (allow) return realmAgent.write(item).firstOrError();
                    return Single.error(new ShareAlreadyException());
                });
        return realmAgent.write(item).firstOrError();
    }

    public Single<List<ShareTarget>> fetchAll(RealmAgent realmAgent) {
        return realmAgent.read(ShareTarget.class).toList();
    }

    /**
     * The argument is used as the primary key of the target to remove.
     */
    public Single<BaseResponse> delete(RealmAgent realmAgent, String phone) {
        return realmAgent.deleteByPrimaryKey(ShareTarget.class, phone).firstOrError();
    }
}
