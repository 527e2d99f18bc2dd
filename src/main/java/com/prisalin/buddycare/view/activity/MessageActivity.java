/*
 * Shows the conversation with the hospital named in the app bar, and accepts images shared from
 * other apps through ACTION_SEND or ACTION_SEND_MULTIPLE. onCreate checks for a token, adds the
 * conversation container, collects the shared images, and adds the input fragment with those
 * images only when "ConversationFeature" is reported inactive. Bus events and callbacks from the
 * input fragment and image dialogs are forwarded to the fragments found by their container IDs.
 * The "ConvoOpen" preference is true while the activity is started.
 */
package com.prisalin.buddycare.view.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.buddycare.model.event.MessageDeleteEvent;
import com.prisalin.buddycare.model.event.MessageReceiveEvent;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.utils.file_io.AlbumHelper;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.adapter.ConversationAdapter;
import com.prisalin.buddycare.view.dialog.ImageFullViewDialog;
import com.prisalin.buddycare.view.dialog.ImagePreviewDialog;
import com.prisalin.buddycare.view.fragment.message.MessageContainerFragment;
import com.prisalin.buddycare.view.fragment.message.MessageInputFragment;
import com.esafirm.imagepicker.model.Image;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity implements
        ImageFullViewDialog.ImageFullViewListener,
        ImagePreviewDialog.ImagePreviewDialogListener,
        MessageInputFragment.MessageInputListener
{

    @BindView(R.id.message_input)
    FrameLayout input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        ButterKnife.bind(this);


        // Without a token the user is sent to AuthActivity and nothing else is set up.
        if (TokenHelper.getInstance(this).getToken().isEmpty()) {
            Toast.makeText(this, R.string.general_msg_auth_required, Toast.LENGTH_LONG).show();
            IntentHelper.cleanAndStartActivity(this, AuthActivity.class);
            return;
        }
        boolean isFeatureActive = FeatureHelper.getInstance(this).isFeatureActive(
                "ConversationFeature");

        //Set title;
        String hospital = SPHelper.getInstance(this).getString("HospitalName");
        TextView tvHospital = (TextView) findViewById(R.id.appbar_lower_title);
        tvHospital.setText(hospital);

        FragmentTransaction transaction;
        Fragment fragmentContainer = MessageContainerFragment.newInstance();

        transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored both fragments.
        if (savedInstanceState == null)
            transaction.add(R.id.message_container, fragmentContainer, "MessageContainer");
        transaction.commit();

        List<Image> images = getSharedFilesFromIntent();
        // More than 10 shared images (for example 11) ends the whole task with a toast, while
        // exactly 10 is allowed. This check runs after the container transaction has been
        // committed.
        if( images.size() >10){
            Toast.makeText(this,R.string.message_share_error_limit_title,Toast.LENGTH_SHORT).show();
            finishAffinity();
            return;
        }

        // The input fragment and the shared images are added only when the feature check returns
        // false; when it returns true, shared images go unused and a dialog says so.
        if (!isFeatureActive) {
            input.setVisibility(View.VISIBLE);
            Fragment fragmentInput = MessageInputFragment.newInstance(images);


            transaction = getSupportFragmentManager().beginTransaction();
            if (savedInstanceState == null)
                transaction.add(R.id.message_input, fragmentInput, "MessageInput");
            transaction.commit();
        } else {
            if (!images.isEmpty()) {
                DialogHelper.getInstance(this).showBoringDialog(
                        R.string.message_feature_disable_title,
                        R.string.message_feature_disable_msg
                );
            }
        }
    }

    /**
     * Collects shared images from the intent's ClipData for the two send actions; any other
     * action, a null action or missing ClipData gives an empty list.
     */
    private List<Image> getSharedFilesFromIntent() {
        List<Image> imagesPath = new ArrayList<>();
        String action = getIntent().getAction();

        if (action == null) {
            return imagesPath;
        }
        switch (action) {
            case Intent.ACTION_SEND_MULTIPLE:
            case Intent.ACTION_SEND:
                ClipData clips = getIntent().getClipData();
                if (clips == null) {
                    return imagesPath;
                }
                for (int i = 0; i < clips.getItemCount(); i++) {
                    ClipData.Item item = clips.getItemAt(i);
                    Uri uri = item.getUri();
                    String mimeType = AlbumHelper.getMimeType(this, uri);

                    //Test support image type only;
                    if(!Validator.isStringsValid(mimeType)
                            || !mimeType.contains("image"))
                    {
                        // The first item whose MIME type is missing or not an image finishes the
                        // task, and only the images gathered before it are returned; onCreate
                        // still carries on with that list.
                        Toast.makeText(this,R.string.message_share_error_type_title,Toast.LENGTH_SHORT).show();
                        finishAffinity();
                        return imagesPath;
                    }

                    // The description is the item's text, or else its index as a string, for
                    // example "2" for the third item.
                    String description ;
                    if(item.getText() == null){
                        description = String.valueOf(i);
                    } else {
                        description = String.valueOf(item.getText());
                    }

                    // Items whose path cannot be resolved are skipped with no message, and kept
                    // images keep their clip index as id, so ids can have gaps: with items 0, 1
                    // and 2 and no path for 1, the list holds ids 0 and 2.
                    String path = AlbumHelper.getPathFromUri(this, uri,i);
                    if(Validator.isStringsValid(path)){
                        imagesPath.add(new Image(i, description, path));
                    }
                }
                break;
        }
        return imagesPath;
    }

    @OnClick(R.id.appbar_btn_back)
    public void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, back starts LaunchActivity instead of
        // leaving the app.
        if (isTaskRoot()) {
            IntentHelper.cleanAndStartActivity(this, LaunchActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onImageDelete(String source) {
        // The fragment in the message container is used through its ConvoItemInteractListener
        // interface to delete the item for the given source.
        ConversationAdapter.ConvoItemInteractListener fragment =
                (ConversationAdapter.ConvoItemInteractListener) fragment(R.id.message_container);
        if (fragment != null) {
            fragment.deleteItem(source);
        }
    }

    @Override
    public void onImagesSendClick(List<String> path) {
        // Images chosen in the preview dialog are posted by the input fragment; nothing is sent
        // when no fragment is returned for the input container.
        MessageInputFragment inputFragment = (MessageInputFragment) fragment(R.id.message_input);
        if (inputFragment != null) {
            inputFragment.postImage(path);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // "ConvoOpen" is stored as true only between onStart and onStop, so code that reads it can
        // tell whether the conversation is on screen.
        SPHelper.getInstance(this).storeBoolean("ConvoOpen", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        SPHelper.getInstance(this).storeBoolean("ConvoOpen", false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageReceiveEvent event) {
        // Events with a null or empty comment ID are ignored; otherwise the container fetches that
        // comment.
        if(event.getCommentID() == null){
            return;
        }
        if(event.getCommentID().isEmpty()){
            return;
        }
        MessageContainerFragment fragment = (MessageContainerFragment) fragment(R.id.message_container);
        fragment.getComment(event.getCommentID());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageDeleteEvent event) {
        // Any deletion reloads the conversation in the container.
        MessageContainerFragment fragment = (MessageContainerFragment) fragment(R.id.message_container);
        fragment.refresh();
    }

    @Override
    public void onMessagePost(Comment comment) {
        // A comment posted from the input is handed to the container through onPostSuccess.
        MessageContainerFragment fragment = (MessageContainerFragment) fragment(R.id.message_container);
        fragment.onPostSuccess(comment);
    }
}
