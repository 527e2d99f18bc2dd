package com.prisalin.buddycare.model.pojo.undefined;

/** Marker interface for copyable classes */
public interface Copyable<T> {
}
