package com.prisalin.buddycare.model.pojo.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.model.pojo.undefined.SearchItem;

/**
 * A phone-book contact offered as a share target. In its search form the name is the title, the
 * phone the text and the e-mail the action id, so the contact search matches name and phone.
 */
public class Contact implements Parcelable {

    private final String name;
    private final String phone;
    private final String email;

    public Contact(String name, String phone, String email) {
        // Only the name is kept non-null, because getShortName calls trim on it. Phone and e-mail
        // may stay null and are read through the OrEmpty getters.
        this.name = name == null ? "" : name;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Same order as writeToParcel: name, phone, e-mail.
     */
    protected Contact(Parcel in) {
        name = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Reverses toSearchItem: title to name, text to phone, action id to e-mail. A missing phone or
     * e-mail comes back as "", not null.
     */
    public static Contact fromSearcItem(SearchItem item) {
        return new Contact(item.getTitle(), item.getText(), item.getActionID());
    }

    public SearchItem toSearchItem() {
        return new SearchItem(name, getPhoneOrEmpty(), getEmailOrEmpty(), 0);
    }

    public String getName() {
        return name;
    }

    /**
     * Initials of the first and last word, for example "Anna Maria Berg" gives "AB".
     */
    public String getShortName() {
        // Splitting a blank name after trim gives [""]. The next check returns "" for "   ".
        String[] words = name.trim().split("\\s+");
        if (words[0].isEmpty()) return "";
        String first = words[0].substring(0, 1);
        // A single word gives one letter, e.g. "Anna" gives "A".
        String last = words.length > 1 ? words[words.length - 1].substring(0, 1) : "";
        return (first + last).toUpperCase();
    }

    public String getPhoneOrEmpty() {
        return phone == null ? "" : phone;
    }

    public String getEmailOrEmpty() {
        return email == null ? "" : email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
    }
}
