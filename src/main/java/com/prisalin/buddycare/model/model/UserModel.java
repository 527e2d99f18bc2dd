/*
 * Offers two account removal calls, each sending a request through AccountService and signing the
 * user out once the response has been delivered. Both run on a new thread, call onBegin on
 * subscription, deliver on the main thread and register the subscriber with mCompositeDisposable.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.AccountService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserModel extends BaseModel {

  public UserModel(Context context) {
    super("https://api.service.example", context);
  }

  /**
   * Removes the account, then signs out.
   *
   * @param response subscriber receiving the response
   */
  public void removeAccount(MySubscriber<BaseResponse> response) {
    Context context = this.mContextRef.get();
    // The user id is read from preferences under the UserID key at call time.
    String userID = SPHelper.getInstance(context).getString("UserID");
    this.mRetrofit.create(AccountService.class).removeAccount(userID, this.mToken)
        .subscribeOn(Schedulers.newThread())
        .doOnSubscribe((s) -> response.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterNext((r) -> {
          SignOutHelper.signOut(context);
        })
        .subscribeWith(response);
    this.mCompositeDisposable.add(response);
  }

  /**
   * Removes the patient data, then signs out.
   *
   * @param response subscriber receiving the response
   */
  public void removePatientData(MySubscriber<BaseResponse> response) {
    Context context = this.mContextRef.get();
    // The data is identified by the inherited carepath id, not a user id.
    this.mRetrofit.create(AccountService.class).removePatientData(this.mCarepathID, this.mToken)
        .subscribeOn(Schedulers.newThread())
        .doOnSubscribe((s) -> response.onBegin())
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterNext((r) -> {
          SignOutHelper.signOut(context);
        })
        .subscribeWith(response);
    this.mCompositeDisposable.add(response);
  }

}
