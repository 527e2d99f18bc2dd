/*
 * Stores a user note with a title and text, optionally tied to a carepath and to one timeline
 * item. It is a Realm object that can also be passed between Android components as a Parcelable.
 * Each new note gets a random UUID as its primary key. withItem links the note to a timeline item,
 * which makes it specific; a note without a timeline item ID counts as generic. Writing to and
 * reading from a Parcel use the same order of five strings.
 */
package com.prisalin.buddycare.model.pojo.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;

import io.realm.NoteRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

@RealmClass
public class Note implements RealmModel, Parcelable, NoteRealmProxyInterface
{
    @PrimaryKey
    private String id;
    private String title;
    private String text;
    private String carepathID;
    private String timelineItemID;

    /**
     * Gives a generic note: the title is set, the text and carepath are empty, and there is no
     * timeline item.
     */
    public static Note withTitle(String title)
    {
        return new Note().setTitle(title);
    }

    /**
     * Copies the item's title and ID. Only this factory and the Parcel constructor can set the
     * timeline ID, since its setter is private.
     */
    public static Note withItem(TimelineItem timelineItem) {
        Note note = new Note().setTitle(timelineItem.getTitle());
        note.setTimelineItemID(timelineItem.getID());
        return note;
    }

    /**
     * A fresh random UUID per note gives each new note its own primary key. The title and timeline
     * ID stay null, so the note starts generic.
     */
    public Note() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$text("");
        realmSet$carepathID("");
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * Reads the strings in the order writeToParcel writes them. The values read replace the empty
     * defaults, and any null that was written comes back as null.
     */
    protected Note(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$text("");
        realmSet$carepathID("");
        realmSet$id(in.readString());
        realmSet$title(in.readString());
        realmSet$text(in.readString());
        realmSet$carepathID(in.readString());
        realmSet$timelineItemID(in.readString());
    }

    public String getId()
    {
        return realmGet$id();
    }

    public static final Creator<Note> CREATOR = new Creator<Note>()
    {
        @Override
        public Note createFromParcel(Parcel in)
        {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size)
        {
            return new Note[size];
        }
    };

    public String getText() {
        return realmGet$text();
    }

    public Note setText(String text) {
        realmSet$text(text);
        return this;
    }

    public String getTimelineItemID() {
        return realmGet$timelineItemID();
    }

    private Note setTimelineItemID(String timelineItemID) {
        realmSet$timelineItemID(timelineItemID);
        return this;
    }

    public String getTitle() {
        return realmGet$title();
    }

    public Note setTitle(String title) {
        realmSet$title(title);
        return this;
    }

    /**
     * Only a null timeline ID means generic; an empty string still counts as specific.
     */
    public boolean isGeneric() {
        return realmGet$timelineItemID() == null;
    }

    public boolean isSpecific() {
        return realmGet$timelineItemID() != null;
    }

    public String getCarepathID() {
        return realmGet$carepathID();
    }

    public Note setCarepathID(String carepathID) {
        realmSet$carepathID(carepathID);
        return this;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Same order as read by Note(Parcel)
        parcel.writeString(realmGet$id());
        parcel.writeString(realmGet$title());
        parcel.writeString(realmGet$text());
        parcel.writeString(realmGet$carepathID());
        // A null timeline ID is written as null, so the note stays generic after it is read back.
        parcel.writeString(realmGet$timelineItemID());
    }

    @Override
    public String realmGet$carepathID()
    {
        return carepathID;
    }

    @Override
    public String realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$text()
    {
        return text;
    }

    @Override
    public String realmGet$timelineItemID()
    {
        return timelineItemID;
    }

    @Override
    public String realmGet$title()
    {
        return title;
    }

    @Override
    public void realmSet$carepathID(String carepathID)
    {
        this.carepathID = carepathID;
    }

    @Override
    public void realmSet$id(String id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$text(String text)
    {
        this.text = text;
    }

    @Override
    public void realmSet$timelineItemID(String timelineItemID)
    {
        this.timelineItemID = timelineItemID;
    }

    @Override
    public void realmSet$title(String title)
    {
        this.title = title;
    }
}
