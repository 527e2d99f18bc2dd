/*
 * A search entry with a title, text, action id, icon resource int and an optional timeline id.
 * Realm can store it, and Android can pass it between components as a Parcelable. The parcel
 * constructor and writeToParcel must handle the five fields in the same order.
 */
package com.prisalin.buddycare.model.pojo.undefined;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;

public class SearchItem implements RealmModel, Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild items from a parcel, and it does so through
     * the private parcel constructor.
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
    private String title;
    private String text;
    private String actionID;
    private int iconDrawable;
    private String timelineID;

    public SearchItem(String title, String text, String actionID, int iconDrawable) {
        this.title = title;
        this.text = text;
        this.actionID = actionID;
        this.iconDrawable = iconDrawable;
    }

    /**
     * Realm model classes need a public no-argument constructor, so this one stays even though it
     * sets nothing.
     */
    public SearchItem() {
        //empty on purpose
    }

    /**
     * Reads title, text, actionID, iconDrawable, then timelineID, the order writeToParcel writes
     * them. Changing one side alone would put values into the wrong fields.
     */
    private SearchItem(Parcel in) {
        title = in.readString();
        text = in.readString();
        actionID = in.readString();
        iconDrawable = in.readInt();
        timelineID = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getActionID() {
        return actionID;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(actionID);
        dest.writeInt(iconDrawable);
        dest.writeString(timelineID);
    }

    public String getTimelineID() {
        return timelineID;
    }

    /**
     * Returns this so it can be chained after the four-argument constructor, which leaves
     * timelineID null.
     */
    public SearchItem setTimelineID(String timelineID) {
        this.timelineID = timelineID;
        return this;
    }

    /**
     * True when the title has at least one character.
     */
    public boolean hasTitle() {
        return !getTitle().isEmpty();
    }
}
