/*
 * Sends the locally stored share targets to the server and reads the server's share history for
 * the current operation. share first zips the stored targets with the fetched history and fails if
 * any target already appears there. It then turns each target into the matching contact request
 * type and posts the whole list in a single call. Both methods take the JWT and the "OperationID"
 * preference when they are called, not when they are subscribed.
 */
package com.prisalin.buddycare.model.logic.share;

import com.prisalin.buddycare.model.pojo.contact.ContactRequestEmail;
import com.prisalin.buddycare.model.pojo.contact.ContactRequestEmailSSO;
import com.prisalin.buddycare.model.pojo.contact.ContactRequestPhone;
import com.prisalin.buddycare.model.pojo.contact.ContactRequestPhoneSSO;
import com.prisalin.buddycare.model.pojo.share.ShareAlreadyException;
import com.prisalin.buddycare.model.pojo.share.ShareResult;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.model.service.ShareService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public enum ShareAction {
    INSTANCE;

    public Single<List<ShareResult>> share(RealmAgent realmAgent,
                                           Retrofit retrofit,
                                           SPHelper spHelper,
                                           TokenHelper token) {
        // Token and operation ID are read eagerly and reused for both the history fetch and the
        // later share request.
        String jwtToken = token.getToken();
        String operationID = spHelper.getString("OperationID");
        Single<List<ShareResult>> share = retrofit.create(ShareService.class)
                .fetchShareResult(operationID, jwtToken).firstOrError();

        return realmAgent.read(ShareTarget.class)
                .toList()
                .zipWith(share, (targets, shared) -> {
                    boolean shareAlready = false;
                    for (ShareResult history : shared) {
                        for (ShareTarget target : targets) {
                            boolean isInHistory = history.isVia(target.getVia());
                            if (isInHistory) {
                                shareAlready = true;
                                break;
                            }
                        }
                        if (shareAlready) break;
                    }
                    if (shareAlready) throw new ShareAlreadyException();
                    return targets;
                })
                .toFlowable()
                .flatMapIterable(targets -> targets)
                .map(target -> {
                    // Order matters: the SSN variants are tested before plain email. Any target
                    // that is neither SSN-based nor email is sent as a phone request.
                    if (target.isMethodEmailWithSSN()) {
                        return new ContactRequestEmailSSO()
                                .setEmail(target.getVia())
                                .setSsoValue(target.getSsn());
                    }
                    if (target.isMethodPhoneWithSSN()) {
                        return new ContactRequestPhoneSSO()
                                .setPhone(target.getVia())
                                .setSsoValue(target.getSsn());
                    }
                    if (target.isMethodEmail()) {
                        return new ContactRequestEmail()
                                .setEmail(target.getVia());
                    }
                    return new ContactRequestPhone()
                            .setPhone(target.getVia());
                })
                .toList()
                .flatMap(list -> retrofit.create(ShareService.class).shareCarepath(list, operationID, jwtToken).singleOrError())
                .doOnSuccess(done -> realmAgent.deleteAll(ShareTarget.class).subscribe());
    }

    /**
     * Returns, per history entry, the value of getFirstDeiliverMethod, in history order.
     */
    public Single<List<String>> fetchShared(Retrofit retrofit,
                                            SPHelper spHelper,
                                            TokenHelper token) {
        String jwtToken = token.getToken();
        String operationID = spHelper.getString("OperationID");
        return retrofit.create(ShareService.class)
                .fetchShareResult(operationID, jwtToken)
                .map(history -> {
                    List<String> result = new ArrayList<>();
                    for (ShareResult res : history) {
                        result.add(res.getFirstDeiliverMethod());
                    }
                    return result;
                })
                .singleOrError();
    }
}
