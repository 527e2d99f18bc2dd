package com.prisalin.buddycare.utils.language;

/**
 * Holds one value and gives it back unless it is missing: null, or an empty string.
 */
public class Fallback<T> {

    private T value;

    public Fallback<T> with(T value) {
        this.value = value;
        return this;
    }

    public T orElse(T defaultValue) {
        if (value == null) return defaultValue;
        // An empty string counts as missing: with("").orElse("n/a") gives "n/a". A string of
        // spaces does not count as missing.
        if (value instanceof CharSequence && ((CharSequence) value).length() == 0) return defaultValue;
        return value;
    }
}
