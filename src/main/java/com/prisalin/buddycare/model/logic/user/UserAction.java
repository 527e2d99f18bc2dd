/*
 * Handles profile calls against the remote services: uploading and removing the patient avatar,
 * and binding an email or phone contact to the logged-in user. Each method reads the token and IDs
 * at call time and creates the Retrofit services per call. Each result is returned as a Single.
 */
package com.prisalin.buddycare.model.logic.user;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.exception.NoContentException;
import com.prisalin.buddycare.model.pojo.auth.SignUpResponse;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.AvatarService;
import com.prisalin.buddycare.model.service.CarepathService;
import com.prisalin.buddycare.model.service.LoginService;
import com.prisalin.buddycare.model.service.SignUpService;
import com.prisalin.buddycare.utils.network.RequestHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.fragment.base.PageType;

import id.zelory.compressor.Compressor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

public enum UserAction {

    INSTANCE;

    @NonNull
    public Single<String> uploadAvatar(@NonNull Compressor compressor,
                                       @NonNull Retrofit remoteProvider,
                                       @NonNull SPHelper SPHelper,
                                       @NonNull String path,
                                       @NonNull TokenHelper tokenHelper) {
        String patientID = SPHelper.getString("PatientID");
        String userID = SPHelper.getString("UserID");
        String token = tokenHelper.getToken();
        String operationID = SPHelper.getString("OperationID");
        File compressedFile;
        // Scales the image to at most 360 by 360 and saves it as a JPEG at quality 50. If
        // compression throws IOException, the original file is uploaded instead.
        try {
            compressor
                    .setMaxWidth(360)
                    .setMaxHeight(360)
                    .setQuality(50)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG);

            compressedFile = compressor.compressToFile(new File(path));
        } catch (IOException e) {
            compressedFile = new File(path);
        }
        MultipartBody.Part filePart = RequestHelper.getFileBodyFromFile(compressedFile, "avatar");
        // The same file part is sent first for the patient avatar and then for the user avatar.
        // The care plan is fetched to read the avatar URL back only when the user call reports OK;
        // otherwise an empty Carepath is used.
        return remoteProvider.create(AvatarService.class)
                .setPatientAvatar(token, operationID, patientID, filePart)
                .flatMap(response -> remoteProvider.create(AvatarService.class)
                        .setUserAvatar(token, userID, filePart))
                .flatMap(response -> response.getStatus() == BaseResponse.ResponseStatus.OK
                        ? remoteProvider
                        .create(CarepathService.class)
                        .fetchCarepath(operationID, token)
                        : Flowable.just(new Carepath()))
                .map(carepath -> carepath.getPatient() == null ? "" : carepath.getPatient().getAvatar())
                .doOnNext(avatarUrl -> SPHelper.storeString("AvatarUrl", avatarUrl))
                .firstOrError();
    }

    @NonNull
    public Single<BaseResponse> removeAvatar(@NonNull Retrofit remoteProvider,
                                             @NonNull SPHelper SPHelper,
                                             @NonNull TokenHelper tokenHelper) {
        String token = tokenHelper.getToken();
        String operationID = SPHelper.getString("OperationID");
        String patientID = SPHelper.getString("PatientID");
        return remoteProvider.create(AvatarService.class)
                .removePatientAvatar(token, operationID, patientID)
                .onErrorResumeNext(e -> e instanceof NoContentException
                        ? Flowable.just(BaseResponse.OK())
                        : Flowable.error(e))
                .firstOrError();
    }

    @NonNull
    public Single<SignUpResponse> bindContact(@NonNull Retrofit remoteProvider,
                                              @NonNull String contact,
                                              @NonNull TokenHelper tokenHelper) {
        String token = tokenHelper.getToken();
        LoginService loginService = remoteProvider.create(LoginService.class);
        // Any contact that fails isEmailValid is bound as a phone number.
        PageType type = Validator.isEmailValid(contact) ? PageType.EmailPassword : PageType.PhonePassword;
        // The token login comes first because the bind request needs the current user's ID from
        // its response.
        return loginService.loginWithToken(token).flatMap(response -> type == PageType.PhonePassword
                ? remoteProvider.create(SignUpService.class).bindPhoneData(token, response.getUser().getId(), contact)
                : remoteProvider.create(SignUpService.class).bindEmailData(token, response.getUser().getId(), contact))
                .firstOrError();
    }

}
