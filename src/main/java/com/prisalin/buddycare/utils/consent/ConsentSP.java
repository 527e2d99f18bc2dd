/*
 * Stores consent flags as booleans in a SharedPreferences file private to the current user. The
 * file name is the first eight characters of the user ID that SPHelper stores under "UserID". The
 * singleton is rebuilt whenever the Context or that user prefix changes.
 */
package com.prisalin.buddycare.utils.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.buddycare.utils.undefined.SPHelper;

import java.lang.ref.WeakReference;

public class ConsentSP {
    private static volatile ConsentSP instance;

    private WeakReference<Context> mContext;
    private SharedPreferences mSP;
    private String mUserID;

    private ConsentSP(Context context) {
        mContext = new WeakReference<>(context);

        // The stored user ID must have at least eight characters, or substring throws
        // StringIndexOutOfBoundsException.
        mUserID = SPHelper.getInstance(context).getString("UserID").substring(0, 8);
        mSP = mContext.get().getSharedPreferences(mUserID, 0);
    }

    public static ConsentSP getInstance(Context context) {
        String userID = SPHelper.getInstance(context).getString("UserID").substring(0, 8);

        // Rebuilding on a user change means that after switching users, the same key reads from
        // the new user's file rather than the old one.
        if (null == instance || !context.equals(instance.mContext.get()) || !userID.equals(instance.mUserID)) {
            synchronized (ConsentSP.class) {
                instance = new ConsentSP(context);
            }
        }
        return instance;
    }

    public ConsentSP storeBoolean(String key, boolean value) {
        // apply() writes asynchronously; returning this lets several stores be chained.
        mSP.edit().putBoolean(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false, so use hasKey to tell "never stored" apart from "stored
        // false".
        return mSP.getBoolean(key, false);
    }

    public boolean hasKey(String key) {
        return mSP.contains(key);
    }
}
