/*
 * Builds a title string from the stored plan preferences and the CarepathDate records. An archived
 * plan returns the completed label joined to the plan name. Otherwise the first upcoming non-intro
 * phase in sorted order is chosen; failing that, the last non-intro phase; failing that, an intro
 * placeholder. A real phase's date and name replace the stored surgery date and plan name. The
 * plan status then chooses between the default title, the cancelled label and the date, each
 * joined to the plan name.
 */
package com.prisalin.buddycare.model.logic.timeline;

import android.content.Context;
import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.utils.language.Fallback;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;

public enum TimelineTitleAction {

    INSTANCE;

    @NonNull
    public Flowable<String> load(@NonNull Context context,
                                 @NonNull SPHelper helper,
                                 @NonNull RealmAgent agent) {
        final String cancelledTitle = context.getString(R.string.cancelled);
        final String defaultTitle = context.getString(R.string.main_toolbar_title_timeline);

        String fetchedSurgeryDate = helper.getString("SurgeryDate");
        String fetchedPlanName = helper.getString("CarepathName");
        Carepath.CarepathStatus fetchedStatus = Carepath.getCarepathStatus(helper.getString("CarepathStatus"));

        return fetchedStatus == Carepath.CarepathStatus.ARCHIVED
                ? Flowable.just(context.getString(R.string.completed) + ", " + fetchedPlanName)
                : agent.read(CarepathDate.class)
                .filter(date -> !date.isIntro())
                .filter(date -> {
                    String dateTime = date.getDatetime();
                    return !dateTime.isEmpty() && TimeHelper.isAfter(dateTime, TimeHelper.utcNowStr());
                })
                .sorted()
                .toList()
                .toFlowable()
                .flatMap(phases -> !phases.isEmpty()
                        ? Flowable.just(phases.get(0))
                        : agent.read(CarepathDate.class)
                        .filter(date -> !date.isIntro())
                        .sorted()
                        .takeLast(1)
                        .defaultIfEmpty(new CarepathDate().setPhase(CarepathDate.VALUE_INTRO))
                )
                .map(date -> {
                    String finalSurgeryDate = fetchedSurgeryDate;
                    String finalPlanName = fetchedPlanName;
                    // Only a real phase overrides the stored values. The phase name goes through
                    // Fallback, with the stored plan name as the orElse value.
                    if (!date.isIntro()) {
                        String dateTime = date.getDatetime();
                        finalSurgeryDate = new TimeHelper(dateTime).getYearDate();
                        Fallback<String> fallback = new Fallback<>();
                        fallback.with(date.getName());
                        finalPlanName = fallback.orElse(finalPlanName);
                    }
                    if (fetchedStatus == Carepath.CarepathStatus.UNKNOWN
                            || fetchedStatus == Carepath.CarepathStatus.REMOVED)
                        return defaultTitle;
                    else {
                        // With plan name "Knee": a CANCELED status gives the cancelled label + ",
                        // Knee". Any other status with an empty date gives just "Knee". An empty
                        // plan name always gives defaultTitle.
                        String title = (fetchedStatus == Carepath.CarepathStatus.CANCELED)
                                ? cancelledTitle : finalSurgeryDate;
                        title = title.isEmpty() ? finalPlanName : title + ", " + finalPlanName;
                        return finalPlanName.isEmpty() ? defaultTitle : title;
                    }
                });
    }

}
