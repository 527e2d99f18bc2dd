package com.prisalin.buddycare.utils.countly.custom_event;

/**
 * Marker only; it declares no methods, and implementers are the events treated as having a
 * duration.
 */
interface DurativeEvent {

    // This interface is for marking purpose

}
