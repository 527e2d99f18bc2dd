/*
 * Durative carepath timeline event with no added fields and only a protected, argument-free
 * constructor.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

@SuppressWarnings({"UnusedDeclaration"})
public class CarepathQuestFormSubmit extends _BaseCarepathTimelineEvent implements DurativeEvent {

    protected CarepathQuestFormSubmit() {
        super(null, null);
    }

}
