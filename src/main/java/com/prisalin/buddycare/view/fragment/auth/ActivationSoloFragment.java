/*
 * Lets a patient start care on their own: pick a surgery template from a hospital's list, a date
 * and a time, enter a name, then submit a subscription. newInstance stores the hospital code and
 * Hospital in the arguments; onCreate reads them and creates a SoloPresenter. onCreateView binds
 * views and watchers, and onViewCreated asks the presenter for the templates. onFetchSuccess fills
 * the spinner and only then makes the date and time labels open their dialogs. The dialog
 * callbacks update setDate, setTime and the labels. onStartCare merges these values with
 * templateID into a payload, and success opens the secured activity.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalin.buddycare.model.pojo.carepath.CarepathTemplate;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionPayload;
import com.prisalin.buddycare.model.pojo.user.Hospital;
import com.prisalin.buddycare.presenter.SoloPresenter;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.dialog.DateSelectorDialog;
import com.prisalin.buddycare.view.dialog.TimeDialog;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.SoloView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivationSoloFragment extends NetworkBaseFragment implements SoloView,
        TimeDialog.TimePickerFragmentListener,
        DateSelectorDialog.DatePickerFragmentListener {

    /**
     * Used twice: as the key for fetching templates and as the activation code in the subscription
     * payload.
     */
    private String hospitalCode;
    /**
     * Filled only by the spinner's selection callback and read by onStartCare; it stays null until
     * an item is selected.
     */
    private String templateID;

    @BindView(R.id.solo_title)
    TextView soloTitle;
    @BindView(R.id.solo_icon)
    ImageView soloIcon;
    @BindView(R.id.solo_surgery_type)
    Spinner soloSurgeryType;
    @BindView(R.id.solo_date)
    TextView soloDate;
    @BindView(R.id.solo_time)
    TextView soloTime;
    @BindView(R.id.solo_patient_first_name)
    EditText soloPatientFirstName;
    @BindView(R.id.solo_patient_last_name)
    EditText soloPatientLastName;
    @BindView(R.id.solo_btn)
    Button soloBtn;
    @BindView(R.id.solo_scroll_container)
    ScrollView soloScrollContainer;

    private Hospital hospital;
    /**
     * setDate contributes only year, month and day, and setTime only hour and minute; onStartCare
     * combines them into one moment.
     */
    private Calendar setDate, setTime;

    /**
     * The bundle keys must match the ones onCreate reads. onCreateView dereferences hospital, so
     * the fragment has to be built through this method.
     */
    public static ActivationSoloFragment newInstance(@NonNull String hospitalCode, @NonNull Hospital hospital) {
        ActivationSoloFragment fragment = new ActivationSoloFragment();
        Bundle bundle = new Bundle();
        bundle.putString("HospitalCode", hospitalCode);
        bundle.putParcelable("Hospital", hospital);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hospitalCode = getArguments().getString("HospitalCode");
            hospital = getArguments().getParcelable("Hospital");
        }

        // Default date and time set to NOW
        setDate = Calendar.getInstance();
        setTime = Calendar.getInstance();

        // The presenter is created here, before onViewCreated and onStartCare cast mPresenter to
        // SoloPresenter.
        mPresenter = new SoloPresenter(this, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_activation_solo_fragment, container, false);
        bindView(v);

        soloTitle.setText(hospital.getFullName());
        ImageLoader.getInstance().displayImageWithPlaceHolder(hospital.getLogo(), soloIcon, R.drawable.general_hospital);

        // Tapping empty space in the scroll area dismisses the soft keyboard.
        soloScrollContainer.setOnClickListener(view -> KeyboardHelper.hideSoftKeyboard(getContext(), getView()));

        soloPatientFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // post delays the scroll until after the pending layout pass, so getBottom
                // reflects the view after the edit; typing into the first name keeps the lower
                // fields and button in sight.
                if (editable.length() > 0)
                    soloScrollContainer.post(() -> soloScrollContainer.smoothScrollTo(0, soloScrollContainer.getBottom()));
            }
        });

        // Enables the start button once both labels differ from their prompt strings, meaning that
        // both a date and a time have been picked.
        TextWatcher showBtnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!soloDate.getText().toString().equals(getString(R.string.solo_prompt_date)) &&
                        !soloTime.getText().toString().equals(getString(R.string.solo_prompt_time)))
                    ButtonHelper.enableAuthBtn(soloBtn, getContext());
            }
        };


        // Both labels share the watcher, so whichever of date and time is set second is the one
        // that enables the button.
        soloDate.addTextChangedListener(showBtnWatcher);
        soloTime.addTextChangedListener(showBtnWatcher);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fetch starts only after the views exist, because onFetchSuccess writes into the
        // bound spinner and labels.
        super.onViewCreated(view, savedInstanceState);
        ((SoloPresenter) mPresenter).fetchOperationTemplates(hospitalCode);
    }

    @Override
    public void onFetchSuccess(List<CarepathTemplate> response) {
        // A null context means the fragment is no longer attached, so the adapter cannot be built
        // and the result is dropped.
        if (getContext() == null) return;
        List<String> spinnerData = new ArrayList<>();
        List<CarepathTemplate> shownTemplates = new ArrayList<>();
        // Templates with a null name are skipped in both lists at once, keeping them
        // index-aligned; for example, names [Knee, null, Hip] give a two-item spinner where
        // position 1 is Hip.
        for (CarepathTemplate t : response) {
            if (t.getName() == null)
                continue;

            spinnerData.add(t.getName());
            shownTemplates.add(t);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.login_spinner_item, spinnerData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        soloSurgeryType.setAdapter(adapter);
        soloSurgeryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes the filtered list, so skipped null-named templates
                // do not shift the mapping.
                templateID = shownTemplates.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The date and time pickers are enabled only here, so nothing can be picked until the
        // template fetch has succeeded.
        soloDate.setOnClickListener(view -> {
            DateSelectorDialog dialog = new DateSelectorDialog();
            dialog.show(getChildFragmentManager(), "datePicker");
        });
        soloTime.setOnClickListener(view -> {
            TimeDialog dialog = new TimeDialog();
            dialog.show(getChildFragmentManager(), "timePicker");
        });
    }

    @Override
    public void onCreateSubscriptionSuccess() { // Start Secured activity, clean task.
        Bundle bundle = new Bundle();
        bundle.putBoolean("AuthRelative", true);
        IntentHelper.cleanAndStartActivity(getContext(), AccessSecuredActivity.class, bundle);
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        if (getContext() == null) return;
        soloDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));

        // A fresh calendar holds the picked day. Its hour and minute fields are never read later,
        // because onStartCare takes only the date fields from setDate.
        setDate = Calendar.getInstance();
        setDate.set(year, month, dayOfMonth, setDate.get(Calendar.HOUR), setDate.get(Calendar.MINUTE));
        String dateAndTimeString = new TimeHelper(setDate.getTime()).getLocalYearDateAndTimeShort();
        // The formatted string from TimeHelper is expected to contain '|' between its date and
        // time parts, and this label keeps the part before it.
        soloDate.setText(dateAndTimeString.substring(0, dateAndTimeString.indexOf('|')));
    }

    @Override
    public void onTimeSet(int hourOfDay, int minute) {
        if (getContext() == null) return;
        soloTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));

        // Today's date fills the date fields here and onStartCare ignores them; the label keeps
        // the part after '|'.
        setTime = Calendar.getInstance();
        setTime.set(setTime.get(Calendar.YEAR), setTime.get(Calendar.MONTH), setTime.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
        String dateAndTimeString = new TimeHelper(setTime.getTime()).getLocalYearDateAndTimeShort();
        soloTime.setText(dateAndTimeString.substring(dateAndTimeString.indexOf('|') + 1));
    }

    @OnClick(R.id.solo_btn)
    public void onStartCare() {
        // This check repeats the watcher's rule, so a click can never send a date or time the user
        // has not picked.
        if (soloDate.getText().toString().equals(getString(R.string.solo_prompt_date)) ||
                soloTime.getText().toString().equals(getString(R.string.solo_prompt_time)))
            return;

        // For example, a picked day plus 14:30 from setTime gives that day at 14:30; the seconds
        // and milliseconds are left as those of the moment of the click.
        Calendar operationDate = Calendar.getInstance();
        operationDate.set(setDate.get(Calendar.YEAR), setDate.get(Calendar.MONTH), setDate.get(Calendar.DAY_OF_MONTH), setTime.get(Calendar.HOUR_OF_DAY), setTime.get(Calendar.MINUTE));
        TimeHelper dateAndTime = new TimeHelper(operationDate.getTime());

        String patientFirstName = soloPatientFirstName.getText().toString();
        String patientLastName = soloPatientLastName.getText().toString();

        setCancelable(false);
        // The hospital code goes in as the activation code. The names are sent exactly as typed,
        // even if empty, and templateID is sent even if it is still null.
        SubscriptionPayload payload = SubscriptionPayload.builder()
                .firstName(patientFirstName)
                .lastName(patientLastName)
                .operationDate(dateAndTime.utc())
                .templateID(templateID)
                .activationCode(hospitalCode)
                .build();
        ((SoloPresenter) mPresenter).createOperation(payload);
    }
}
