/*
 * Posts new comments to the conversation, either plain text as a "body" field or images that are
 * compressed and uploaded one request per file. Each comment the server returns is written to
 * Realm and handed back.
 */
package com.prisalin.buddycare.model.logic.message;

import android.graphics.Bitmap;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.service.ConversationService;
import com.prisalin.buddycare.utils.file_io.CameraHelper;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import id.zelory.compressor.Compressor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public enum MessageSubmit {
    INSTANCE;

    public Single<Comment> submit(Retrofit retrofit, RealmAgent agent, SPHelper spHelper, String text, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        HashMap<String, Object> body = new HashMap<>();
        body.put("body", text);
        return retrofit.create(ConversationService.class)
                .post(userToken, operationId, body)
                .flatMap(comment -> agent.write(Comment.class, new Comment[]{comment}))
                .firstOrError();
    }

    public Single<List<Comment>> submit(Retrofit retrofit, RealmAgent agent, SPHelper spHelper, Compressor compressor, List<String> filePaths, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        // flatMap merges the uploads, so the returned list may not follow the order of filePaths,
        // and a failure on any file fails the whole Single.
        return Flowable.fromIterable(filePaths)
                .flatMap(filePath -> {
                    // The passed-in Compressor is reconfigured for every file to JPEG at quality
                    // 75, and those settings stay on that instance afterwards.
                    compressor.setQuality(75);
                    compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
                    return compressor.compressToFileAsFlowable(new File(filePath));
                })
                .flatMap(file -> {
                    // Each compressed file is sent as a multipart/form-data part named "image"
                    // carrying the file's own name.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                    return retrofit.create(ConversationService.class)
                            .post(userToken, operationId, body)
                            .doOnNext(message -> {
                                // After the upload responds, the compressed file is removed only
                                // when CameraHelper decides so from its file name.
                                if (CameraHelper.shouldDeleteBaseOnFileName(file)) {
                                    file.delete();
                                }
                            });
                })
                .flatMap(comment -> agent.write(Comment.class, new Comment[]{comment}))
                .toList();
    }
}
