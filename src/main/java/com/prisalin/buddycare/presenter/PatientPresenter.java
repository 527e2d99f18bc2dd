/*
 * Fills a PatientView from stored preferences (avatar URL, patient name, carepath text), fetches
 * the shared URL list, and handles avatar upload, local save and removal. isAvatarExist records
 * whether the last known avatar path or URL is non-empty and decides which dialog onAvatarClick
 * shows. Every avatar change goes through checkIfAvatarExist, which keeps the flag and the view
 * title in step. init reads sp synchronously and then starts the share list request.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.PatientAvatarUpdateEvent;
import com.prisalin.buddycare.model.logic.Image.ImageAction;
import com.prisalin.buddycare.model.logic.message.MessageDelete;
import com.prisalin.buddycare.model.logic.share.ShareAction;
import com.prisalin.buddycare.model.logic.user.UserAction;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.view.PatientView;
import com.heraeus.heraeuscare.R;

import id.zelory.compressor.Compressor;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PatientPresenter extends BasicPresenter<PatientView> {
    private boolean isAvatarExist = false; // 是否已有头像
    
    public void init() {
        loadDataFromSP();
        fetchShareList();
    }

    private void loadDataFromSP() {
        loadImageUrl();

        loadPatientName();

        loadOperationData();
    }

    private void loadOperationData() {
        // The status is read first because a CANCELED carepath replaces the date with the
        // cancelled string resource.
        final Carepath.CarepathStatus status = Carepath.currentStatus(sp);

        String carepathName = sp.getString("CarepathName");

        String surgeryDate = sp.getString("SurgeryDate");

        /*
         * 文字由手术日期与护理名称组成；
         * 护理已取消时，以“已取消”代替日期
         * */
        if(status == Carepath.CarepathStatus.CANCELED) {
            surgeryDate = mView.ensureContext().getString(R.string.cancelled);
        }
        // For date D and name N the text is "D, N"; when either part is empty the comma is
        // removed, so an empty name gives "D " and an empty date gives " N".
        String showText = surgeryDate + ", " + carepathName;

        // if empty format
        if(surgeryDate.isEmpty() || carepathName.isEmpty()) {
            showText = showText.replace(",", "");
        }

        mView.showBelowText(showText);
    }

    private void loadPatientName() {
        String kidName = sp.getString("CurrentKidName");
        mView.showPatientName(kidName);
    }

    private void loadImageUrl() {
        // The same preference key is written by onUploadImageSuccess and removed by
        // onAvatarWasRemovedFromServer.
        String url = sp.getString("AvatarUrl");
        // 更新头像状态
        checkIfAvatarExist(url);

        mView.showAvatar(url);
    }

    private void fetchShareList() {
        Disposable disposable = ShareAction.INSTANCE
                .fetchShared(retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(this::createSharedString,
                        error());
        mCompositeDisposable.add(disposable);
    }

    public void uploadAvatar(String imagePath) {
        // 正式用户：上传到服务器；否则：压缩后保存到本地
        if(SPHelper.getInstance(mView.ensureContext()).getBoolean("isRealUser")) {
            uploadImage(imagePath);
        } else {
            saveImageToInternal(imagePath);
        }
    }

    public void uploadImage(String imagePath) {
        Compressor compressor = new Compressor(mView.ensureContext());

        Disposable disposable = UserAction.INSTANCE
                .uploadAvatar(compressor, retrofit, sp, imagePath, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(this::onUploadImageSuccess, error());

        mCompositeDisposable.add(disposable);
    }

    /**
     * From uploadAvatar only non-real users reach this path; the saved path is shown and updates
     * the avatar flag but is not written to the AvatarUrl preference.
     */
    public void saveImageToInternal(String bitmapOrPath) {
        Compressor compressor = new Compressor(mView.ensureContext());

        Disposable disposable = ImageAction.INSTANCE
                .compressAndSave(compressor, bitmapOrPath)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(path -> {
                    mView.onInternalStored(path);
                    checkIfAvatarExist(path);
                }, error());

        mCompositeDisposable.add(disposable);
    }

    public void removeAvatar() {
        Disposable disposable = UserAction.INSTANCE.removeAvatar(retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseResponse -> onAvatarWasRemovedFromServer(),
                        error());
        mCompositeDisposable.add(disposable);
    }

    private void deleteMessages() {
        Disposable disposable = MessageDelete.INSTANCE
                .deleteAll(realm)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(blankResponse -> {},
                        error());
        mCompositeDisposable.add(disposable);
    }

    private void onAvatarWasRemovedFromServer() {
        sp.removeString("AvatarUrl");
        checkIfAvatarExist("");
        mView.showAvatar("");
    }

    /**
     * The URL is stored in sp before the update event is posted, so a subscriber reading AvatarUrl
     * on that event finds the new value; stored messages are deleted last.
     */
    private void onUploadImageSuccess(String url) {
        // store to sp
        sp.storeString("AvatarUrl", url);

        // 发布头像更新事件
        EventBus.getDefault().post(new PatientAvatarUpdateEvent(BaseEvent.Status.NEED_UPDATE, url));

        mView.showAvatar(url);
        checkIfAvatarExist(url);

        deleteMessages();
    }

    public void onAvatarClick() {
        if(isAvatarExist) {
            mView.showEditImageDialog();
        } else {
            mView.showAddImageDialog();
        }
    }

    private void createSharedString(List<String> urlList) {
        // Joins the URLs with newlines and no trailing separator: [a, b] gives "a\nb", a single
        // URL gives itself, and an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();

        String separator = "";

        for(String url : urlList) {
            builder.append(separator);

            builder.append(url);

            separator = "\n";
        }

        mView.onFetchSharedSuccess(builder.toString());
    }

    private void checkIfAvatarExist(String url) {
        // Any non-empty string counts as an avatar, whether it is a server URL or a local path.
        isAvatarExist = !url.isEmpty();
        mView.showControlAvatarTitle(isAvatarExist);
    }
    
}
