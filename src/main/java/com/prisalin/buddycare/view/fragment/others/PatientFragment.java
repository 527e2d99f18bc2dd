/*
 * Shows the patient's name, sharers and avatar, and lets the user add, replace or remove the
 * avatar together with PatientPresenter. A tap on the avatar goes to the presenter, which opens an
 * ImageEditDialog. That dialog's delete, camera and album callbacks lead through permission checks
 * and runtime requests to the camera or the gallery picker. onActivityResult hands the image path
 * to the presenter for upload. onInternalStored then saves the stored file's path in preferences
 * and posts it on the EventBus. imagePath links the camera launch to its result and survives
 * recreation through the saved instance state.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.PatientFragmentBinding;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.PatientAvatarUpdateEvent;
import com.prisalin.buddycare.presenter.PatientPresenter;
import com.prisalin.buddycare.utils.file_io.CameraHelper;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.dialog.ImageEditDialog;
import com.prisalin.buddycare.view.dialog.PermissionDialog;
import com.prisalin.buddycare.view.dialog.RemoveDialog;
import com.prisalin.buddycare.view.view.PatientView;
import com.heraeus.heraeuscare.R;

import org.greenrobot.eventbus.EventBus;

public class PatientFragment extends BasicView<PatientView, PatientPresenter>
          implements PatientView, ImageEditDialog.ImageEditDialogListener {

  /**
   * Activity request codes, told apart in onActivityResult.
   */
  private static final int CHOOSE_PHOTO = 2;

  private static final int TAKE_PHOTO = 3;

  /**
   * Permission request codes, each routed by onRequestPermissionsResult to its own result handler.
   */
  private static final int IMMEDIATELY_OPEN_ALBUM_REQUEST_CODE = 122;

  private static final int IMMEDIATELY_OPEN_CAMERA_REQUEST_CODE = 133;

  private static final int IMMEDIATELY_OPEN_CAMERA_MULTIPLE_PERMISSION = 144;

  private PatientFragmentBinding mBinding;

  /**
   * Set by checkCameraPermission; decides whether the camera permission dialog requests two
   * permissions or only the camera.
   */
  private boolean isMultiplePermissionsForCamera = false;

  /**
   * Path the camera writes the photo to; it is read back when the TAKE_PHOTO result arrives.
   */
  private String imagePath;

  private static final String KEY_IMAGE_PATH = "imagePath";

  public static PatientFragment newInstance() {

    PatientFragment fragment = new PatientFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Confirming the removal dialog asks the presenter to remove the avatar; cancelling does
   * nothing.
   */
  private RemoveDialog.RemoveDialogListener removeImageDialogLister = new RemoveDialog.RemoveDialogListener() {
    @Override
    public void onPositiveBtnClick() {
      mPresenter.removeAvatar();
    }

    @Override
    public void onCancelBtnClick() {

    }
  };

  /**
   * The dialog's open-setting button makes the runtime permission request.
   */
  private PermissionDialog.PermissionDialogListener readExternalStoragePermissionListener = new PermissionDialog.PermissionDialogListener() {
    @Override
    public void onOpenSettingBtnClick() {
      requestReadExternalStoragePermission();
    }

    @Override
    public void onDismissBtnClick() {
    }
  };

  /**
   * Requests two permissions or only the camera, depending on the flag checkCameraPermission set.
   */
  private PermissionDialog.PermissionDialogListener cameraPermissionListener = new PermissionDialog.PermissionDialogListener() {
    @Override
    public void onOpenSettingBtnClick() {
      if (isMultiplePermissionsForCamera) {
        requestMultiplePermission();
      } else {
        requestCameraPermission();
      }
    }

    @Override
    public void onDismissBtnClick() {
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
          savedInstanceState) {
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.patient_fragment, null, false);

    // The camera path is restored before anything can read it, so a photo taken before recreation
    // is still found.
    if (savedInstanceState != null) {
      imagePath = savedInstanceState.getString(KEY_IMAGE_PATH);
    }

    // Without a context, the bare view is returned with no title, listeners or presenter init.
    if (getContext() == null) {
      return mBinding.getRoot();
    }
    mBinding.appBar.title.setText(R.string.patient_bar_title);
    setListeners();
    mPresenter.init();
    return mBinding.getRoot();
  }

  @Override
  protected PatientPresenter createPresenter() {
    return new PatientPresenter();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the pending camera path so a recreated fragment can still pick up the photo.
    outState.putString(KEY_IMAGE_PATH, imagePath);
  }

  private void setListeners() {
    mBinding.appBar.back.setOnClickListener(v -> backActivity());
    // Both the avatar label and the image go to the presenter, which picks the add or edit dialog.
    mBinding.patientTvAvatar.setOnClickListener(v ->
            mPresenter.onAvatarClick());
    mBinding.patientImgAvatar.setOnClickListener(v ->
            mPresenter.onAvatarClick());
  }

  @Override
  public void showBelowText(String text) {
    mBinding.patientTvSub.setText(text);
  }

  @Override
  public void showPatientName(String name) {
    // An empty name shows the new-patient placeholder instead.
    if (name.isEmpty()) {
      name = getString(R.string.new_patient);
    }
    mBinding.patientTvTitle.setText(name);
  }

  @Override
  public void showAvatar(String url) {
    AvatarHelper.loadAvatar(getContext(), mBinding.patientImgAvatar, url, true);

  }

  @Override
  public void showControlAvatarTitle(boolean isEdit) {
    String title = isEdit? getString(R.string.patient_edit) : getString(R.string.patient_add);
    mBinding.patientTvAvatar.setText(title);
  }

  @Override
  public void showEditImageDialog() {
    if (getFragmentManager() == null) {
      return;
    }
    // The edit dialog passes true here, while showAddImageDialog passes false.
    new ImageEditDialog(this, true).show(getFragmentManager(), "PatientFragment");
  }

  @Override
  public void showAddImageDialog() {
    if (getFragmentManager() == null) {
      return;
    }

    new ImageEditDialog(this, false).show(getFragmentManager(), "PatientFragment");
  }

  public void showReadExternalPermissionDialog() {
    if (getFragmentManager() == null) {
      return;
    }

    new PermissionDialog(getString(R.string.image_picker_dialog_adn_title),
            getString(R.string.image_picker_dialog_adn_msg),
            readExternalStoragePermissionListener)
            .show(getFragmentManager(), "Read external storage permission dialog");
  }

  private void showCameraPermissionDialog() {
    if (getFragmentManager() == null) {
      return;
    }
    new PermissionDialog(getString(R.string.image_picker_dialog_cdn_title),
            getString(R.string.image_picker_dialog_cdn_msg), cameraPermissionListener)
            .show(getFragmentManager(), "Camera permission dialog");
  }

  private void showDeleteImageDialog() {
    DialogFragment dialog = new RemoveDialog(getString(R.string.dialog_content_sure),
            getString(R.string.patient_info_dialog_dav_msg), removeImageDialogLister);

    if (getFragmentManager() == null) {
      return;
    }
    dialog.show(getFragmentManager(), "RemoveImage dialog");
  }

  @Override
  public void onFetchSharedSuccess(String sharers) {
    mBinding.setSharers(sharers);
    // Lets a long list of sharers scroll inside its text view.
    mBinding.patientTvSharing.setMovementMethod(new ScrollingMovementMethod());
  }

  @Override
  public void onInternalStored(String path) {
    if (getContext() == null) {
      return;
    }
    // For example, "/cache/a.jpg" becomes "file:/cache/a.jpg". That same string is stored, posted
    // and displayed.
    path = "file:" + path;
    SPHelper.getInstance(getContext()).storeString("AvatarUrl", path);
    EventBus.getDefault().post(new PatientAvatarUpdateEvent(BaseEvent.Status.NEED_UPDATE, path));
    ImageLoader.getInstance().displayImageWithPlaceHolder(path, mBinding.patientImgAvatar, R.drawable.patient_placeholder);
  }

  @Override
  public void onDeleteImageClick() {
    showDeleteImageDialog();
  }

  @Override
  public void onOpenCameraClick() {
    checkCameraPermission();
  }

  @Override
  public void onOpenAlbumClick() {
    checkReadStoragePermission();
  }

  private void checkReadStoragePermission() {
    if (getActivity() == null) {
      return;
    }

    // With read storage granted the gallery opens at once; otherwise a dialog offers to request
    // the permission.
    if (ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
      openAlbum();
    } else {
      showReadExternalPermissionDialog();
    }
  }

  private void checkCameraPermission() {
    if (getActivity() == null) {
      return;
    }

    int checkCameraResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
    int checkExternalStorageResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

    // The camera opens only when both camera and read-storage permission are granted.
    if (checkCameraResult == PackageManager.PERMISSION_GRANTED
            && checkExternalStorageResult== PackageManager.PERMISSION_GRANTED) {
      openCamera();
    } else {
      // Traced: camera denied with storage granted gives false, so only the camera is requested.
      // Camera granted with storage denied, or both denied, gives true, so both are requested.
      isMultiplePermissionsForCamera = checkCameraResult != PackageManager.PERMISSION_DENIED
              || checkExternalStorageResult != PackageManager.PERMISSION_GRANTED;
      showCameraPermissionDialog();
    }
  }

  private void requestMultiplePermission() {

    // Index 0 is the camera and index 1 is storage; onMultiplePermResult reads the results in this
    // order.
    String [] permissions = new String[2];
    permissions[0] = Manifest.permission.CAMERA;
    permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    requestPermissions(permissions,
            IMMEDIATELY_OPEN_CAMERA_MULTIPLE_PERMISSION);
  }

  private void requestCameraPermission() {
    if (getActivity() == null) {
      return;
    }
    String [] permissions = new String[1];
    permissions[0] = Manifest.permission.CAMERA;

    requestPermissions(permissions,
            IMMEDIATELY_OPEN_CAMERA_REQUEST_CODE);
  }

  private void requestReadExternalStoragePermission() {
    if (getActivity() == null) {
      return;
    }

    String [] permissions = new String[1];
    permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    requestPermissions(permissions,
            IMMEDIATELY_OPEN_ALBUM_REQUEST_CODE);
  }

  private void onExternalStoragePermResult (int[] grantResults) {
    // An empty result array, as Android returns for an interrupted request, counts as denied.
    if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      openAlbum();
    } else {
      Toast.makeText(getActivity(),
              "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
    }
  }

  private void onCameraPermResult (int[] grantResults) {
    if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      openCamera();
    } else {
      Toast.makeText(getActivity(), "Camera permission denied", Toast.LENGTH_SHORT).show();
    }
  }

  private void onMultiplePermResult(int[] grantResults) {
    // Opens the camera only if both are granted; otherwise a toast names which permission, or
    // both, was denied.
    if (grantResults.length > 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED
              && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        openCamera();
      } else {
        if (grantResults[0] == PackageManager.PERMISSION_DENIED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          Toast.makeText(getActivity(),
                  "Camera permission denied", Toast.LENGTH_SHORT).show();
        } else {
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                  && grantResults[1] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getActivity(),
                    "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(getActivity(),
                    "Camera and read External storage permission denied", Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Unknown request codes are ignored.
    switch (requestCode) {
      case IMMEDIATELY_OPEN_CAMERA_REQUEST_CODE:
        onCameraPermResult(grantResults);
        break;
      case IMMEDIATELY_OPEN_ALBUM_REQUEST_CODE:
        onExternalStoragePermResult(grantResults);
        break;
      case IMMEDIATELY_OPEN_CAMERA_MULTIPLE_PERMISSION:
        onMultiplePermResult(grantResults);
        break;
      default:
        break;
    }
  }

  private void openCamera() {
    // CameraHelper returns the target path, which is kept in the field for the TAKE_PHOTO result.
    imagePath = CameraHelper.capturePhoto(getContext(), this, TAKE_PHOTO);
  }

  private void openAlbum() {
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.
            EXTERNAL_CONTENT_URI);
    startActivityForResult(intent, CHOOSE_PHOTO);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data){
    super.onActivityResult(requestCode, resultCode, data);
    // For a gallery pick, the URI is copied into the app cache and that copy is uploaded. The
    // local variable shadows the field, so the camera path is untouched.
    if (requestCode == CHOOSE_PHOTO && resultCode == AppCompatActivity.RESULT_OK) {
      Uri uri = data.getData();
      String imagePath = CameraHelper.copyImageToAppCacheDir(getContext(), uri);
      onReceiveImage(imagePath);
    } else if (requestCode == TAKE_PHOTO && resultCode == AppCompatActivity.RESULT_OK) {
      onReceiveImage(imagePath);
    }
  }

  private void onReceiveImage (String imagePath) {
    // An empty path uploads nothing.
    if (imagePath.isEmpty()) {
      return;
    }

    // The Handler uses the calling thread's looper, and the upload starts about 500 ms later.
    new Handler().postDelayed(() -> mPresenter.uploadAvatar(imagePath), 500);
  }
}
