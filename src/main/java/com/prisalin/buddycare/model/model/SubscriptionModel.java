/*
 * Updates one date field of a carepath on the server and copies the carepath it returns into
 * shared preferences. updateField sends the current time under the caller's field key plus the
 * birth year. The reply's carepath goes to saveToSP on the worker thread before the subscriber
 * sees the response on the main thread. saveToSP also stamps a new first-load date whenever the
 * operation ID changes.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.SubscriptionService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;

public class SubscriptionModel extends BaseModel {

    public SubscriptionModel(Context context) {
        super("https://api.patient-app.example", context);
    }

    /**
     * Extract new fields from the carepath model being replied and update your shared preference
     * items accordingly.
     */
    public void updateField(MySubscriber<BaseResponse> subscriber,
                            String carepathID, String birthYear, String field) {

        // The field's value is always the current moment in full format; the caller only chooses
        // which field receives it.
        TimeHelper timeHelper = new TimeHelper(new Date());
        HashMap<String, String> map = new HashMap<>();
        map.put(field, timeHelper.getFullFormatDate());
        map.put("patient_birth_year", birthYear);

        mRetrofit.create(SubscriptionService.class)
                .updateField(mToken, carepathID, map)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> subscriber.onBegin())
                .doOnNext(responseCarepath -> saveToSP(responseCarepath.getCarepath()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Stores the carepath's fields in the shared preferences.
     */
    private void saveToSP(Carepath carepath) {

        // A reply without a carepath leaves every stored value unchanged.
        if(carepath == null) {
            return;
        }

        Context context = mContextRef.get();
        String operate = carepath.getOpDate();
        // An empty operation date is stored as empty; otherwise it is reformatted to the year-date
        // form.
        String opDate = !operate.isEmpty() ?
                new TimeHelper(operate).getYearDate() : operate;

        SPHelper spHelper = SPHelper.getInstance(context);
        // A change of operation ID resets the first-load date to today's midnight, which
        // PedometerModel reads as the start of the step range it writes.
        if (!(spHelper.getString("OperationID")).equals(carepath.getId())) {
            // A new operation was loaded, therefore, start time stamp
            spHelper.storeString("FirstTimeLoadCarepathDate", TimeHelper.midnightStr());
        }

        SPHelper spHelper_w = SPHelper.getInstance(context);
        spHelper_w.storeString("OperationID", carepath.getId());
        spHelper_w.storeOrReplaceStringSet("OperationFeature", carepath.getFeatures());
        // Stored as the upper-cased enum constant name.
        spHelper_w.storeString("CarepathStatus", carepath.getCarepathStatus()
                .name()
                .toUpperCase());
        spHelper_w.storeString("SurgeryDate", opDate);
        spHelper_w.storeString("CarepathName", carepath.getName());
        spHelper_w.storeString("HospitalLogoURL", carepath.getHospital().getLogo());
        spHelper_w.storeString("HospitalName", carepath.getHospital().getFullName());
        spHelper_w.storeString("CurrentKidName", carepath.getPatient().getFullName());

        // Patient IDs, avatar and share slots are written only for accounts flagged as real users;
        // accounts created by SoloModel store false here and skip them.
        if (SPHelper.getInstance(context).getBoolean("isRealUser")) {
            SPHelper spHelper_patient = SPHelper.getInstance(context);
            spHelper_patient.storeString("PatientID", carepath.getPatient().getId());
            spHelper_patient.storeString("PatientPersonID", carepath.getPatient().getPersonID());
            spHelper_patient.storeString("AvatarUrl", carepath.getPatient().getAvatar());
            spHelper_patient.storeString("CurrentAvatarUrl", carepath.getPatient().getAvatar());
            spHelper_patient.storeInt("CarepathShareSlots", carepath.getSharingAvailable());
        }
    }

}
