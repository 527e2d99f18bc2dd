/*
 * Maps a BaseResponse to the Single stored at construction: the response and that Single go to a
 * static LaunchPresenter helper, and the same Single is returned so the chain continues with it.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class PostHospitalConsentFunction implements Function {
   private final Single single;

   public PostHospitalConsentFunction(Single single) {
      this.single = single;
   }

   public final Object apply(Object obj) throws Exception {
      LaunchPresenter._lambda$postHospitalConsent$16(this.single, (BaseResponse) obj);
      return this.single;
   }
}
