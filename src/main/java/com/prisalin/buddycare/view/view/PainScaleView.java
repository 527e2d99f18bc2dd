/*
 * Pain-scale callbacks: fetched pain values, the response to an answer, a status string array, and
 * an acknowledgement response.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.pain_scale.PainValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import java.util.List;

public interface PainScaleView extends BaseViewInterface {

    void onFetchSuccess(List<PainValue> painValues);

    void onAnswerSuccess(BaseResponse response);

    void onFetchStatusSuccess(String[] statuses);

    void onAckSuccess(BaseResponse response);
}
