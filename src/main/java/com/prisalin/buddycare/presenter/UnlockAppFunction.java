/*
 * Maps a BaseResponse to the Single stored at construction: both go to a static
 * AccessSecuredPresenter helper, and that same Single is returned.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class UnlockAppFunction implements Function {
   private final Single single;

   public UnlockAppFunction(Single single) {
      this.single = single;
   }

   public final Object apply(Object obj) throws Exception {
      AccessSecuredPresenter._lambda$unLockApp$3(this.single, (BaseResponse) obj);
      return this.single;
   }
}
