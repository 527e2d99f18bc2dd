/*
 * Lets the user pick a pain level from 0 to 10 on a horizontal ruler for one timeline event and
 * submit it through PainScalePresenter, which reports back through the PainScaleView callbacks
 * here. onCreate builds the presenter and the table of marker images. onCreateView fills the ruler
 * and subscribes to the event's status. onFetchStatusSuccess then does one of three things: it
 * explains why the meter is closed, loads the stored value, or opens the meter for input.
 * Scrolling writes the current value into painMeterValue, and that label's text is what gets
 * confirmed, submitted and shown as the previous answer.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.prisalin.buddycare.model.pojo.pain_scale.PainValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.PainScalePresenter;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.PainScaleView;
import com.prisalin.horizontallist.HoriListMarker;
import com.prisalin.horizontallist.HoriListView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PainMeterFragment extends NetworkBaseFragment implements PainScaleView {

    TextView painMeterTvSubmitValue;

    TextView toolbarTvLow;

    ImageView painMeterFace;

    HoriListView painMeterRuler;

    Button painMeterButton;

    LinearLayout painMeterContainerSubmittedValue;

    TextView painMeterTvInactive;

    TextView painMeterValue;

    /**
     * Event ID read from the arguments and passed to every presenter call for this screen.
     */
    private String eventID;

    /**
     * Drawable ids of the eleven ruler markers, with index i holding the resource named "meter_"
     * plus i; filled in onCreate and read in onCreateView.
     */
    private int[] pictures = new int[11];

    /**
     * The first entry of the status triple is matched against this group and the done group; a
     * status in neither group opens the meter for input.
     */
    private String[] inactiveGroup = {"UNKNOWN", "INACTIVE", "MISS_EXPIRY", "PENDING"};

    private String[] doneGroup = {"DONE", "REVIEWED", "PROGRESS"};

    /**
     * The ID is stored under "TimelineEventID", the same key onCreate reads back.
     */
    public static PainMeterFragment newInstance(String timelineEventID) {
        PainMeterFragment fragment = new PainMeterFragment();
        Bundle args = new Bundle();
        args.putString("TimelineEventID", timelineEventID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the method returns early, so the presenter, the marker images and
        // eventID keep their default values.
        if (getArguments() == null) {
            return;
        }
        this.mPresenter = new PainScalePresenter(this, getContext());
        // This must run before onCreateView, because the ruler markers are built from pictures.
        setMeterImage();
        eventID = getArguments().getString("TimelineEventID");
    }

    private void setMeterImage() {
        if (getContext() == null) {
            return;
        }
        // Resources.getIdentifier returns 0 for a name that has no drawable, so a missing image
        // leaves its entry at 0.
        for (int index = 0; index < 11; index++) {
            pictures[index] = getContext().getResources().
                    getIdentifier("meter_" + index, "drawable", getContext().getPackageName());
        }
    }

    void onCloseClick() {
        backActivity();
    }

    void onInfoClick() {
        showDisclaimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pain_meter_fragment, container, false);
        bindView(rootView);

        if (getContext() == null) {
            return rootView;
        }

        // If the stored kid name is empty, the toolbar keeps the text from the layout.
        String kidName = SPHelper.getInstance(getContext()).getString("CurrentKidName");
        if (!kidName.isEmpty()) {
            toolbarTvLow.setText(kidName);
        }

        List<HoriListMarker> items = new ArrayList<>();
        // Eleven markers labelled "0" to "10", each paired with its face image from pictures.
        for (int index = 0; index < 11; index++) {
            items.add(new HoriListMarker(getContext(), pictures[index], String.valueOf(index), "", ""));
        }
        painMeterRuler.setItems(items);

        // Six section colours, matching the six section labels set next, running from no pain to
        // unbearable.
        painMeterRuler.setPainMeterColor(ContextCompat.getColor(getContext(), R.color.ruler_section_nopain),
                ContextCompat.getColor(getContext(), R.color.ruler_section_mild),
                ContextCompat.getColor(getContext(), R.color.ruler_section_moderate),
                ContextCompat.getColor(getContext(), R.color.ruler_section_prettyhard),
                ContextCompat.getColor(getContext(), R.color.ruler_section_hard),
                ContextCompat.getColor(getContext(), R.color.ruler_section_unbearable));

        painMeterRuler.setPainMeterTexts(getString(R.string.painlevel_nopain),
                getString(R.string.painlevel_mild),
                getString(R.string.painlevel_moderate),
                getString(R.string.painlevel_prettyhard),
                getString(R.string.painlevel_hard),
                getString(R.string.painlevel_unbearable));

        painMeterRuler.setPainMeterTextColor(ContextCompat.getColor(getContext(), R.color.ruler_label),
                ContextCompat.getColor(getContext(), R.color.ruler_unit_line),
                ContextCompat.getColor(getContext(), R.color.ruler_unit_number));

        // Only the fractional scroll position is used; the selection and change callbacks are left
        // empty.
        painMeterRuler.setItemListener(new HoriListView.ItemListener() {
            @Override
            public void onItemSelected(HoriListView parent, int index) {
            }

            @Override
            public void onItemChanged(HoriListView parent, int index) {
            }

            @Override
            public void onItemScrollToBetweenIndex(double value) {
                // For example, a scroll value of 4.5 sets the label to "4.5" and the face to
                // painmeter_4.
                painMeterValue.setText(String.valueOf(value));
                changeFace(value);
            }
        });

        ((PainScalePresenter) mPresenter).subscribeTimelineItemStatus(eventID);
        return rootView;
    }

    /**
     * The title is the dialog title text plus the value, for example "… 6.5". Yes submits that
     * value with eventID, and No only closes the dialog.
     */
    private void showDialog(final double value) {
        if (getContext() == null) {
            return;
        }
        String title = getContext().getString(R.string.painmeter_dialog_title_painmeter) + " " + value;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(getContext().getString(R.string.painmeter_dialog_message_painmeter));

        builder.setPositiveButton(android.R.string.yes,
                (dialog, which) -> ((PainScalePresenter)mPresenter).submitPainLevel(value, eventID));

        builder.setNegativeButton(android.R.string.no,
                (dialog, which) -> {
                });
        builder.show();
    }

    @Override
    public void onAnswerSuccess(@NonNull BaseResponse response) {
        // The presenter's answer can arrive after the fragment has been detached. getString on a
        // detached fragment throws, so the method stops here in that case.
        if (!isAdded()) {
            return;
        }

        if (response.getStatus() == BaseResponse.ResponseStatus.ERROR) {
            DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
            return;
        }
        // PENDING shows an offline notice but does not return, so the rest of the method still
        // treats the answer as submitted.
        if (response.getStatus() == BaseResponse.ResponseStatus.PENDING) {
            DialogHelper.getInstance(getContext()).showBoringDialog(R.string.painmeter_dialog_offline_title,R.string.painmeter_dialog_offline_detail);
        }

        // The button is disabled so the same event cannot be answered twice. The label is then
        // re-read for the previous value, and the presenter is asked to acknowledge the event;
        // onAckSuccess ignores that response.
        ButtonHelper.disableNonAuthBtn(painMeterButton, getContext());
        double value = Double.valueOf(painMeterValue.getText().toString());
        String text = getString(R.string.painmeter_text_previous) + " " + value;
        painMeterTvSubmitValue.setText(text);

        ((PainScalePresenter)mPresenter).tryAcknowledge(eventID);
    }

    @Override
    public void onAckSuccess(@SuppressWarnings("unused") @NonNull BaseResponse response) {
    }

    @Override
    public void onFetchSuccess(@NonNull List<PainValue> values) {
        // For example, a stored value of 7 is shown as the previous answer and passed to
        // scrollToValue as 0.7.
        String value = String.valueOf(values.get(0).getPainValue());
        String text = getString(R.string.painmeter_text_previous) + " " + value;
        painMeterTvSubmitValue.setText(text);

        double relativeValue = Double.parseDouble(value) / 10;
        painMeterRuler.scrollToValue(relativeValue);
    }

    @Override
    public void onFetchStatusSuccess(@NonNull String[] triple) {
        // An empty triple leaves the view as it is.
        if (triple.length < 1) {
            return;
        }
        String status = triple[0];

        if (Arrays.asList(inactiveGroup).contains(status)) {
            painMeterTvInactive.setVisibility(View.VISIBLE);
            painMeterContainerSubmittedValue.setVisibility(View.GONE);
            String text = getString(R.string.additional_text_pain_meter_expired);
            // INACTIVE formats the triple's second entry into the early text, and UNKNOWN uses the
            // two-line empty text. MISS_EXPIRY and PENDING keep the expired text.
            if (status.equals("INACTIVE")) {
                text = getString(R.string.additional_text_pain_meter_early, triple[1]);
            } else if (status.equals("UNKNOWN")) {
                text = getString(R.string.painmeter_empty_up) + "\n" + getString(R.string.painmeter_empty_low);
            }
            painMeterTvInactive.setText(text);
            return;
        }

        // Answered events fetch their stored value, which onFetchSuccess then shows and scrolls
        // to.
        if (Arrays.asList(doneGroup).contains(status)) {
            ((PainScalePresenter)mPresenter).getValue(eventID);
            return;
        }
        // Any other status opens the meter: the disclaimer is shown and the prompt asks the user
        // to slide.
        painMeterTvInactive.setVisibility(View.GONE);
        painMeterContainerSubmittedValue.setVisibility(View.VISIBLE);
        showDisclaimer();
        painMeterTvSubmitValue.setText(getString(R.string.painmeter_slide));
        if (getContext() == null) {
            return;
        }
        // The button is enabled only when the presenter allows submitting; otherwise it keeps the
        // state it already had.
        if (((PainScalePresenter)mPresenter).isSubmittable()) {
            ButtonHelper.enableNonAuthBtn(painMeterButton, getContext());
        }
    }

    public void onPainButtonClick() {
        if (((PainScalePresenter)mPresenter).isSubmittable()) {
            showDialog(Double.valueOf(painMeterValue.getText().toString()));
        }
    }

    /**
     * Thresholds fall every 2 units from 0.6. Anything below 0.6, negatives included, gives
     * painmeter_0, and 8.6 or more gives painmeter_10. For example, 3.0 falls in 2.6 to below 4.6
     * and gives painmeter_4.
     */
    private void changeFace(double value) {
        if (getContext() == null) {
            return;
        }
        int drawableRes = R.drawable.painmeter_0;
        if (value >= 0.6 && value < 2.6) {
            drawableRes = R.drawable.painmeter_2;
        } else if (value >= 2.6 && value < 4.6) {
            drawableRes = R.drawable.painmeter_4;
        } else if (value >= 4.6 && value < 6.6) {
            drawableRes = R.drawable.painmeter_6;
        } else if (value >= 6.6 && value < 8.6) {
            drawableRes = R.drawable.painmeter_8;
        } else if (value >= 8.6) {
            drawableRes = R.drawable.painmeter_10;
        }
        painMeterFace.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    /**
     * The disclaimer appears from the info button and each time the meter opens. Its single button
     * only closes it.
     */
    private void showDisclaimer() {
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(R.string.painmeter_disclaimer_title));
        builder.setMessage(getContext().getString(R.string.painmeter_disclaimer_pain_scale));

        builder.setPositiveButton(android.R.string.yes,
                (dialog, which) -> {
                });
        builder.show();
    }
}
