/*
 * Gson model of a transport option: title, subtitle, body, contacts, address, image, mode and
 * coordinates, each read from the JSON field of the same name. Only mode, contacts and address
 * have getters.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Transport {

    public static final String MODE_TAXI = "TAXI";
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("contacts")
    private ArrayList<Contact> contacts;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("mode")
    private String mode;
    @Expose
    @SerializedName("coords")
    private Coordinate coords;

    public Transport() {}

    public String getMode() {
        return mode;
    }

    /**
     * Returns the backing list itself, or null when the JSON had no contacts field.
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    public String getAddress() {
        return address;
    }
}
