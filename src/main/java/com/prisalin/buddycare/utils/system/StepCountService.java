/*
 * On each start, such as the repeating alarm set by BootCompleteReceiver, runs
 * writeStepValueFromGoogleFitnessToRealm on a new PedometerModel. Errors are logged, and the
 * model's subscription is released once the work completes.
 */
package com.prisalin.buddycare.utils.system;

import android.app.IntentService;
import android.content.Intent;

import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.PedometerModel;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;

public class StepCountService extends IntentService {
    public StepCountService() {
        super("StepCountService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final PedometerModel model = new PedometerModel(this, false);
        model.writeStepValueFromGoogleFitnessToRealm(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {}

            @Override
            public void onNext(BaseResponse baseResponse) {}

            @Override
            public void onError(Throwable e) {
                ErrorHandler.logError(e);
            }

            @Override
            public void onComplete() {
                // model is final so that this callback can reach it and release its subscription
                // when the write finishes.
                model.unSubscribe();
            }
        });
    }
}
