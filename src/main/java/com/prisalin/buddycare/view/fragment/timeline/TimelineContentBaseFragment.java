/*
 * Base card for timeline items. onCreate reads the item from the arguments and creates the
 * presenter it shares with NetworkBaseFragment. onCreateView inflates the binding, wires the
 * read-aloud and note buttons, and calls showItem, which hides and disables all six action buttons
 * before the subclass's buildButton turns on what applies. Presenter callbacks then replace the
 * item or mark it done, redraw it through showItem, and notify the hosting activity when it
 * implements TimelineContentListener.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.databinding.TimelineContentFragmentBinding;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.TimelineItemPresenter;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.TTSHelper;
import com.prisalin.buddycare.view.activity.NoteActivity;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.TimelineItemView;
import com.heraeus.heraeuscare.R;

import java.util.List;

/**
 * One card of the timeline: image, title, subtitle and text of the item, read-aloud and note
 * buttons, and the action buttons each subclass builds in {@link #buildButton(boolean)}.
 * Acknowledging, date choice, image sending and deep links go through TimelineItemPresenter.
 */
public abstract class TimelineContentBaseFragment extends NetworkBaseFragment implements TimelineItemView {

    /**
     * Receives the value onItemDone was given: the answer from the reminder reply, the download
     * URL of a posted image, or the item id after a date proposal.
     */
    public interface TimelineContentListener {
        void onItemAcknowledged(String ID);
    }

    protected TimelineContentFragmentBinding mBinding;
    protected TimelineItemPresenter mPresenter;
    protected TimelineItem item;
    /**
     * Set only while attached, and only if the context implements the interface, so it may be null
     * at any callback.
     */
    protected TimelineContentListener mListener;

    /**
     * Shows the action buttons of this kind of item.
     *
     * @param enabled whether the item can still be acted on
     */
    abstract void buildButton(boolean enabled);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TimelineContentListener)
            mListener = (TimelineContentListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments item stays null, and showItem returns early.
        if (getArguments() != null) item = getArguments().getParcelable("TimelineItem");
        mPresenter = new TimelineItemPresenter(this, getContext());
        // The base class drives refresh, unsubscription and destruction through its own field.
        super.mPresenter = mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.timeline_content_fragment, container, false);
        mBinding.timelineContainerTtsStart.setOnClickListener(v -> speak(true));
        mBinding.timelineContainerTtsStop.setOnClickListener(v -> speak(false));
        mBinding.timelineContainerNote.setOnClickListener(v -> startActivity(new Intent()
                .setClass(getContext(), NoteActivity.class)
                .putExtra("ArgumentActionType", "NoteInput")
                .putExtra("ArgumentActionItem", item.getID())));
        showItem();
        return mBinding.getRoot();
    }

    @Override
    public void onPause() {
        // Stopping speech on pause also resets the start/stop buttons, so the card's speech does
        // not outlast its time on screen.
        speak(false);
        super.onPause();
    }

    /**
     * Fills the card from the item and rebuilds its buttons.
     */
    protected void showItem() {
        if (mBinding == null || item == null || getContext() == null) return;
        mBinding.timelineContentTitle.setText(item.getTitle());
        mBinding.timelineContentSubtitle.setText(item.getSubtitle(getContext()));
        // The text is HTML; a null text becomes empty instead of reaching Html.fromHtml.
        mBinding.timelineContentText.setText(item.getText() == null ? "" : Html.fromHtml(item.getText()));
        // The image loads only when the trimmed URL is non-blank; otherwise the image view keeps
        // what it had.
        if (item.getImage() != null && !item.getImage().trim().isEmpty())
            ImageLoader.getInstance().displayImage(item.getImage().trim(), mBinding.timelineContainerImg);
        boolean noteActive = FeatureHelper.getInstance(getContext()).isFeatureActive("Note");
        mBinding.timelineContainerNote.setVisibility(noteActive ? View.VISIBLE : View.GONE);

        // Hiding all containers and disabling all six buttons with their listeners removed means a
        // redraw after a state change leaves no stale action; buildButton must then show and
        // enable what applies.
        mBinding.timelineContainerBtnOne.setVisibility(View.GONE);
        mBinding.timelineContainerBtnTwo.setVisibility(View.GONE);
        mBinding.timelineContainerBtnThree.setVisibility(View.GONE);
        for (Button button : new Button[]{mBinding.timelineBtn1, mBinding.timelineBtn2, mBinding.timelineBtn3,
                mBinding.timelineBtn4, mBinding.timelineBtn5, mBinding.timelineBtn6}) {
            ButtonHelper.disableNonAuthBtn(button, getContext());
            button.setOnClickListener(null);
        }
        // Pending (no date yet) and expired items cannot be acted on.
        buildButton(!item.isPending() && !"MISS_EXPIRY".equals(item.getStatusCode()));
    }

    private void speak(boolean start) {
        if (getContext() == null || mBinding == null) return;
        TextToSpeech tts = TTSHelper.getInstance(getContext().getApplicationContext()).getTTS();
        // The toggles flip even when no engine is available, so the button state follows the tap.
        mBinding.timelineContainerTtsStart.setVisibility(start ? View.GONE : View.VISIBLE);
        mBinding.timelineContainerTtsStop.setVisibility(start ? View.VISIBLE : View.GONE);
        if (tts == null || item == null) return;
        if (start) {
            // The spoken text is the title, a period, then the displayed text with its HTML
            // already rendered, e.g. "Checkup. Bring your card."; QUEUE_FLUSH drops anything still
            // queued, and the item id tags the utterance.
            String text = item.getTitle() + ". " + mBinding.timelineContentText.getText();
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, item.getID());
        } else {
            tts.stop();
        }
    }

    /**
     * Marks the item done for the user; intent, when given, is started afterwards.
     */
    protected void acknowledge(Intent intent) {
        // The intent travels through the presenter and comes back in onAnswerReminderSuccess,
        // which starts it only after the item is marked done.
        mPresenter.answerReminder(item.getID(), intent);
    }

    /**
     * Accepts the hospital tour date the user chose.
     */
    public void selectHospitalTourDate(String dateID) {
        mPresenter.acceptDateChoice(dateID);
    }

    /**
     * Sends the chosen images (file paths) for this item.
     */
    public void sendTimelineItemImage(List<String> imagePaths) {
        mPresenter.sendImage(item, imagePaths);
    }

    /**
     * Shared by the success callbacks: the local item is marked done and redrawn before the
     * listener is told, so the card shows the done state even with no listener attached.
     */
    private void onItemDone(String id) {
        item.updateToDone();
        showItem();
        if (mListener != null) mListener.onItemAcknowledged(id);
    }

    @Override
    public void onFetchItemSuccess(TimelineItem timelineItem) {
        item = timelineItem;
        showItem();
    }

    @Override
    public void onAnswerReminderSuccess(BaseResponse baseResponse, String answer, Intent intent) {
        onItemDone(answer);
        if (intent != null && getContext() != null) startActivity(intent);
    }

    @Override
    public void onPostTimelineItemImageSuccess(BaseResponse baseResponse, String targetDownloadUrl) {
        onItemDone(targetDownloadUrl);
    }

    @Override
    public void onDateProposalSent(BaseResponse baseResponse) {
        onItemDone(item.getID());
    }

    /**
     * The carepath date of this item; cards that need it override this.
     */
    @Override
    public void onTimelineFetch(CarepathDate timeline) {
    }

    @Override
    public void onDeepLinkFetch(String deepLinkString) {
        // Null or empty links are ignored; any other link is opened with ACTION_VIEW by whichever
        // app handles its scheme.
        if (getContext() == null || deepLinkString == null || deepLinkString.isEmpty()) return;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkString)));
    }
}
