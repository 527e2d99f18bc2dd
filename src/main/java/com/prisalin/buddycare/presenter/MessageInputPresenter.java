/*
 * Sends new messages from the input view. Text goes through one MessageSubmit overload and images
 * through another. Each is composed with RxHelper.singleThreader, reported to onPostSuccess and
 * tracked in the inherited composite disposable, with errors going to error().
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.message.MessageSubmit;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.MessageInputView;

import id.zelory.compressor.Compressor;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MessageInputPresenter extends BasicPresenter<MessageInputView> {

    public void post(String content) {
        Disposable disposable = MessageSubmit.INSTANCE.submit(retrofit, realm, sp, content, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(comment -> mView.onPostSuccess(comment), error());
        mCompositeDisposable.add(disposable);
    }

    public void postImages(List<String> imageUrls) {
        // A new Compressor is built from the view's context on every call and passed to the submit
        // chain along with the image list.
        Compressor compressor = new Compressor(mView.ensureContext());
        Disposable disposable = MessageSubmit.INSTANCE.submit(retrofit, realm, sp, compressor, imageUrls, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(list -> mView.onPostSuccess(list), error());
        mCompositeDisposable.add(disposable);
    }
}
