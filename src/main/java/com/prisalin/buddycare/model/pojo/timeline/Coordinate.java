/*
 * Gson model holding a latitude and a longitude, both kept as the strings read from the JSON keys
 * lat and lon.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coordinate {

    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
}
