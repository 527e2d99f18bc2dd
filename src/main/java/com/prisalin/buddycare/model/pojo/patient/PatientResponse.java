/*
 * Gson target that adds "nurses" and "shared" lists of People to BaseResponse; the no-argument
 * constructor passes null to the base constructor.
 */
package com.prisalin.buddycare.model.pojo.patient;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientResponse extends BaseResponse {

    @Expose
    @SerializedName("nurses")
    public List<People> nurses;

    @Expose
    @SerializedName("shared")
    public List<People> shared;

    protected PatientResponse() {
        super(null);
    }
}
