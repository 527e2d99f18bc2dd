/*
 * Singleton over a RealmAgent store that records invalid activation code attempts and a block
 * date. Each operation returns a Single. readInvalidCodeCount reports how many holders are stored,
 * and removeAllOldCodes deletes those dated more than a day ago. readBlockedCodeDate succeeds only
 * while a stored block date lies within the last day.
 */
package com.prisalin.buddycare.model.logic.activation_code;

import com.prisalin.buddycare.model.pojo.activation_code.BlockedCodeDate;
import com.prisalin.buddycare.model.pojo.activation_code.InvalidCodeHolder;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.TimeHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public enum InvalidActivationCodeAction
{
    INSTANCE;

    public Single<Date> writeInvalidActivationCode(RealmAgent realmAgent, InvalidCodeHolder holder)
    {
        // Maps the written holder to its date and takes the first emission; an empty stream
        // becomes an error.
        return realmAgent.write(new InvalidCodeHolder[]{holder})
                .map(InvalidCodeHolder::getDate)
                .firstOrError();
    }

    public Single<Integer> readInvalidCodeCount(RealmAgent realmAgent)
    {
        // Counts every stored holder regardless of date, including stale ones not yet removed.
        return realmAgent.read(InvalidCodeHolder.class)
                .toList()
                .map(List::size);
    }

    public Single<BaseResponse> removeAllOldCodes(RealmAgent realmAgent)
    {
        return realmAgent.read(InvalidCodeHolder.class)
                .toList()
                .flatMap(allHolder -> {
                    // An empty store reports ERROR rather than OK.
                    if(allHolder.isEmpty())
                    {
                        return Single.just(BaseResponse.ERROR());
                    }
                    // Only holders dated more than a day back are deleted. last(OK) emits the
                    // final delete's response, or OK when no holder qualified.
                    return Flowable.fromIterable(allHolder)
                            .filter(holder -> isInvalidCodeDateValid(holder.getDate()))
                            .flatMap(holder -> realmAgent.deleteByKey(InvalidCodeHolder.class,"activationCode", holder.getActivationCode()))
                            .last(BaseResponse.OK());
                });

    }

    public Single<BlockedCodeDate> writeBlockedCodeDate(RealmAgent realmAgent, BlockedCodeDate blockedCodeDate)
    {
        return realmAgent.write(BlockedCodeDate.class, new BlockedCodeDate[]{blockedCodeDate})
                .firstOrError();
    }

    public Single<BaseResponse> removeBlockedCodeDate(RealmAgent realmAgent)
    {
        return realmAgent.deleteAll(BlockedCodeDate.class)
                .firstOrError();
    }

    public Single<BlockedCodeDate> readBlockedCodeDate(RealmAgent realmAgent)
    {
        // Block dates older than one day are skipped; if none remain, firstOrError fails with
        // NoSuchElementException.
        return realmAgent.read(BlockedCodeDate.class)
                .filter(blockedCodeDate -> isBlockedDateValid(blockedCodeDate.getDate()))
                .firstOrError();
    }

    /**
     * True when the date is older than one day, so the code can be removed.
     * Only the dates for one day are kept in the local storage
     */
    private boolean isInvalidCodeDateValid(Date date)
    {
        // For example, a holder dated at 09:00 on one day gives 09:00 the next day, and it becomes
        // removable once today is after that.
        TimeHelper realDate = TimeHelper.dayAfter(date);
        return TimeHelper.isAfter(TimeHelper.today(), realDate);
    }

    /**
     * True while the blocked date is still within the last day, i.e. the block is still active
     */
    private boolean isBlockedDateValid(Date date)
    {
        // Compares against a point one day back, so a block set 23 hours ago is still active and
        // one set 25 hours ago is not.
        return TimeHelper.isAfter(new TimeHelper(date), TimeHelper.daysAgo(1));
    }
}
