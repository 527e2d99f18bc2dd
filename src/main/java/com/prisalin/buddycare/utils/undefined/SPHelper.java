/*
 * Wraps the application's default SharedPreferences in a process-wide singleton with typed getters
 * and setters, most of which return this for chaining. Writes go through apply(), which updates
 * the in-memory values at once and saves to disk in the background. A read straight after a write
 * therefore sees the new value, and the string-set methods rely on this when they remove a key and
 * then read it back.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SPHelper {

    /**
     * Default SharedPreferences of the application context, fixed at construction.
     */
    private SharedPreferences mSP;
    private volatile static SPHelper instance;
    /**
     * Holds the application context that getInstance passes in.
     */
    private WeakReference<Context> mContext;

    private SPHelper(@NonNull Context ctx) {
        mContext = new WeakReference<Context>(ctx);
        mSP = PreferenceManager.getDefaultSharedPreferences(mContext.get().getApplicationContext());
    }

    /**
     * Creates the instance once, from the application context. A ctx other than the stored one, or
     * a cleared reference, takes the lock on each call but still receives the first instance
     * unchanged.
     */
    public static SPHelper getInstance(@NonNull Context ctx) {
        if (instance == null || !ctx.equals(instance.mContext.get())) {
            synchronized (SPHelper.class) {
                if (instance == null) {
                    instance = new SPHelper(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public SPHelper storeStringSet(String key, String value) {
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> values = new HashSet<>(mSP.getStringSet(key, new HashSet<>()));
        values.add(value);
        mSP.edit().putStringSet(key, values).apply();

        return this;
    }

    /**
     * Removes the key first, so the following read returns the new empty default set, then stores
     * exactly the given values. Duplicates in values collapse to one entry.
     */
    public SPHelper storeOrReplaceStringSet(String key, Collection<String> values) {
        removeStringSet(key);
        Set<String> newValues = mSP.getStringSet(key, new HashSet<>());
        newValues.addAll(values);
        mSP.edit().putStringSet(key, newValues).apply();
        return this;
    }

    public Set<String> getStringSet(String key) {
        return mSP.getStringSet(key, new HashSet<>());
    }

    public SPHelper storeInt(String key, int value) {
        mSP.edit().putInt(key, value).apply();
        return this;
    }

    /**
     * Parses a comma-separated string such as "3,5,7" into [3, 5, 7]. A missing or empty value
     * gives an empty list. Any item that is not a plain integer, including one with a space as in
     * "3, 5", throws NumberFormatException.
     */
    public Iterable<Integer> getIntList(String key) {
        String intArr = mSP.getString(key, "");
        Collection<Integer> temp = new ArrayList<Integer>();
        String[] arr = intArr.split(",");
        if (!intArr.isEmpty() && arr.length != 0)
            for (String item : arr) {
                temp.add(Integer.parseInt(item));
            }

        return temp;
    }

    /**
     * Returns 0 when the key is missing.
     */
    public int getInt(String key) {
        return mSP.getInt(key, 0);
    }

    public void removeStringSet(String key) {
        mSP.edit().remove(key).apply();
    }

    /**
     * Removes one value from a stored set. For {"a","b"}, removing "b" stores {"a"}; for {"a"},
     * removing "a" leaves an empty set, so the key is removed. An empty or missing set removes the
     * key and returns. A value not in the set changes nothing.
     */
    public void removeItemFromStringSet(String key, String value) {
        Set<String> values = mSP.getStringSet(key, new HashSet<>());
        if (values.isEmpty()) {
            mSP.edit().remove(key).apply();
            return;
        }

        if (values.contains(value)) {
            values.remove(value);
            storeOrReplaceStringSet(key, values);
        }

        if (values.isEmpty())
            mSP.edit().remove(key).apply();
    }

    public SPHelper storeString(String key, String value) {
        // A null value is ignored, and any stored string stays in place.
        if (value == null) return this;
        mSP.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key) {
        return mSP.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    /**
     * removeString, removeBoolean and removeInt all remove the key, whatever type it holds.
     */
    public SPHelper removeString(String key) {
        mSP.edit().remove(key).apply();
        return this;
    }

    public SPHelper removeBoolean(String key) {
        mSP.edit().remove(key).apply();
        return this;
    }

    public SPHelper removeInt(String key) {
        mSP.edit().remove(key).apply();
        return this;
    }

    public SPHelper storeBoolean(String key, boolean value) {
        mSP.edit().putBoolean(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key) {
        return mSP.getBoolean(key, false);
    }

    /**
     * Deletes every key in the default preferences, not only those written through this class.
     */
    void cleanSP() {
        mSP.edit().clear().apply();
    }

    /**
     * A missing key counts as 0, so the first call stores 1. Integer.MAX_VALUE wraps to
     * Integer.MIN_VALUE.
     */
    public SPHelper incrementInt(String key) {
        int currentNumber = mSP.getInt(key, 0);
        currentNumber++;
        mSP.edit().putInt(key, currentNumber).apply();
        return this;
    }

}
