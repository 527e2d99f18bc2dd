package com.prisalin.buddycare.model.logic.carepath;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.Single;

import java.util.List;

/**
 * Stateless singleton for the Important-dates screen, read from the stored carepath dates.
 */
public enum ImportantDatesAction {
    INSTANCE;

    /**
     * Dates that have a time set or were cancelled (shown as such), in date order; a date still
     * without a time has nothing to show.
     */
    public Single<List<CarepathDate>> getAll(@NonNull RealmAgent agent) {
        // isCancelled is checked first, so a cancelled date passes without a time. For the others,
        // getDatetime must not be null.
        return CarepathDateAction.INSTANCE.getAll(agent,
                date -> date.isCancelled() || !date.getDatetime().isEmpty());
    }
}
