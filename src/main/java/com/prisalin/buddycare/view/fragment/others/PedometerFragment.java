/*
 * Shows a step counter screen that combines stored daily step history with live steps from the
 * device's step detector. onCreate finds the sensor, creates the presenter and starts the history
 * fetches and the submit. The presenter calls back into onLocalStepsFetch, which draws the bar
 * chart, and into onTodayStepFetch, which seeds the counter text and registers the sensor
 * listener. Each sensor event adds one to the displayed count and plays the alternating
 * foot-colour animation. onResume refetches today's count and rebuilds the animators, and onPause
 * strips their update listeners and unregisters the sensor, so startAnimation relies on onResume
 * having run first.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;
import com.prisalin.buddycare.presenter.PedometerPresenter;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.PedometerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PedometerFragment extends NetworkBaseFragment implements PedometerView {

    TextView stepCount;
    TextView appbarLowerTitle;
    ImageView stepLeft;
    ImageView stepRight;
    TextView stepHint;
    TextView stepAlive;
    BarChart stepChart;
    FrameLayout stepChartContainer;
    FrameLayout stepChartEmpty;
    TextView stepUnit;

    /**
     * Set only when the device reports a step detector; it is null otherwise.
     */
    private Sensor stepDetectSensor;
    private SensorManager sensorManager;
    private ValueAnimator leftAnim, rightAnim;
    /**
     * Guards both registerListener in onTodayStepFetch and unregisterListener in onPause, so a
     * device without the sensor never touches stepDetectSensor.
     */
    private boolean isSensorPresent = false;

    public static PedometerFragment newInstance() {
        Bundle args = new Bundle();
        PedometerFragment fragment = new PedometerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An early return here, or the one for a null sensor manager below, skips creating the
        // presenter and every fetch.
        if (getContext() == null) return;
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager == null){
            return;
        }
        // A step detector sends one event per detected step rather than a running total, which is
        // why the listener adds exactly one each time.
        Sensor detectSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detectSensor != null) {
            stepDetectSensor = detectSensor;
            isSensorPresent = true;
        } else {
            isSensorPresent = false;
        }
        // Pulls history from the fitness source, then loads the stored day values, then submits
        // step values; the order of results depends on the presenter.
        mPresenter = new PedometerPresenter(this, getContext());
        ((PedometerPresenter) mPresenter).fetchStepDayValuesFromFitness();
        ((PedometerPresenter) mPresenter).fetchStepDayValues();
        ((PedometerPresenter) mPresenter).submitStepValues();
    }

    /**
     * Registered only after today's count is shown, so the text it parses already holds a number.
     */
    private SensorEventListener stepDetectListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if(!isAdded()) return;
            // Treats the on-screen text as the running total, so it must be a plain integer; for
            // example "120" becomes "121".
            String stepString = String.valueOf(Integer.parseInt(stepCount.getText().toString()) + 1);
            stepCount.setText(stepString);
            startAnimation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    @Override
    public void onLocalStepsFetch(List<StepDayValue> stepDayValues) {
        // An empty list shows the placeholder and returns before Collections.max, which would
        // throw on an empty collection.
        if (getContext() == null) return;
        int stepSize = stepDayValues.size();
        if (stepSize == 0) {
            stepChartEmpty.setVisibility(View.VISIBLE);
            stepChartContainer.setVisibility(View.GONE);
            return;
        } else {
            stepChartEmpty.setVisibility(View.GONE);
            stepChartContainer.setVisibility(View.VISIBLE);
        }
        List<BarEntry> barEntries = new ArrayList<>();
        for (int index = 0; index < stepSize; index++) {
            StepDayValue stepDayValue = stepDayValues.get(index);
            // The x value is the list index, not a date, so the axis formatter maps each x back to
            // its StepDayValue by position.
            barEntries.add(new BarEntry(index, (float) stepDayValue.getStep()));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "BarDataSet"); // add entries to dataset
        barDataSet.setColor(ContextCompat.getColor(getContext(), R.color.divider_semisolid));
        barDataSet.setHighLightAlpha(255);
        barDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.status_future));
        BarData barData = new BarData(barDataSet);
        // The width is in x-axis units, and each bar sits one unit apart.
        barData.setBarWidth(0.15f);
        stepChart.setData(barData);

        // Must run after setData, because setChart reads getBarData() to set the value text
        // colour.
        setChart();
        // configure bottom axis
        XAxis bottomAxis = stepChart.getXAxis();
        bottomAxis.setLabelCount(stepSize);
        bottomAxis.setGranularity(1.0f);
        // Casts the axis value back to an index and formats that day's end date as day and month,
        // for example x = 2 gives the third entry's "dd.MM".
        bottomAxis.setValueFormatter((value, axis) -> new TimeHelper(stepDayValues.get((int) value).getEndDate()).getMonthDate(getContext(), "dd.MM"));
        // configure left axis
        YAxis leftAxis = stepChart.getAxisLeft();
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisMinValue(0);
        // Finds the largest daily step count; the axis top is at least 2000. For example, a
        // maximum of 850 gives 2000 and 3500 gives 3500. Five forced labels then split the range
        // evenly, such as 0, 500, 1000, 1500, 2000.
        int maxInList = Collections.max(stepDayValues, (s1, s2) -> s1.getStep() - s2.getStep()).getStep();
        leftAxis.setAxisMaxValue(maxInList > 2000 ? maxInList : 2000);
        // Only the zero label carries the unit text in front of it; every other label is the bare
        // integer.
        leftAxis.setValueFormatter((value, axis) -> value == 0 ? getContext().getString(R.string.pedometer_bar_unit) + " " + (int) value : String.valueOf((int) value));
        // default to last data
        stepChart.moveViewToX(stepSize);
        stepChart.highlightValue(stepSize - 1, 0, false);
        stepChart.invalidate();
    }

    /**
     * Applies fixed look and touch settings; a null context returns before any chart call.
     */
    private void setChart() {
        if (getContext() == null) return;
        stepChart.setFitBars(true);
        stepChart.setScaleEnabled(false);
        stepChart.setPinchZoom(false);
        stepChart.setDoubleTapToZoomEnabled(false);
        stepChart.setDrawValueAboveBar(true);
        // Caps the window at six bars, so longer histories are reached by horizontal scrolling.
        stepChart.setVisibleXRangeMaximum(6f);
        stepChart.getDescription().setEnabled(false);
        stepChart.getLegend().setEnabled(false);

        XAxis bottomAxis = stepChart.getXAxis();
        YAxis leftAxis = stepChart.getAxisLeft();
        YAxis rightAxis = stepChart.getAxisRight();
        // remove grid line for all axis
        bottomAxis.setDrawGridLines(false);
        bottomAxis.setTypeface(FontHelper.getFontFromAssets(getContext(), FontHelper.FontType.BOLD));
        leftAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        // hide right vertical axis
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        // display bottom axis x at the bottom
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        int textColor = ContextCompat.getColor(getContext(), R.color.text_secondary);
        bottomAxis.setTextColor(textColor);
        bottomAxis.setAxisLineColor(textColor);
        leftAxis.setTextColor(textColor);
        leftAxis.setAxisLineColor(textColor);
        stepChart.getBarData().setValueTextColor(textColor);
        // hide the default value highlight function
        stepChart.setHighlightPerTapEnabled(false);
    }

    @Override
    public void onTodayStepFetch(Integer step) {
        // Resets the displayed count to the fetched value on each resume, since onResume calls
        // fetchTodayStepValue.
        stepCount.setText(String.valueOf(step));
        if(isSensorPresent){
            // Registers on every call and onPause unregisters it; registering the same
            // listener again for one sensor does not double the events.
            sensorManager.registerListener(stepDetectListener, stepDetectSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must run before configAppbar, which writes into the bound appbarLowerTitle.
        View view = inflater.inflate(R.layout.step_counter_fragment, container, false);
        super.bindView(view);
        configAppbar();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BuddyApplication.overrideFonts(stepUnit, FontHelper.FontType.BOLD);
    }

    private void configAppbar() {
        if (getContext() == null) return;
        // Uses the stored "CurrentKidName" value, or a default string when it is absent, followed
        // by the device model name.
        String childName = SPHelper.getInstance(getContext()).getString("CurrentKidName", getString(R.string.new_patient));
        String patientInfo = childName + " " + Build.MODEL;
        appbarLowerTitle.setText(patientInfo);
    }

    /**
     * Builds two colour animators between the same two colours, one for each foot icon.
     */
    private void configAnimator() {
        if (getContext() == null) return;
        int fromColor = ContextCompat.getColor(getContext(), R.color.activity_indicator);
        int toColor = ContextCompat.getColor(getContext(), R.color.status_future);
        // left animation
        leftAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        leftAnim.setDuration(1000);
        // Five repeats in reverse mode give six 1000 ms passes, about six seconds, ending on the
        // target colour.
        leftAnim.setRepeatCount(5);
        leftAnim.setRepeatMode(ValueAnimator.REVERSE);
        leftAnim.addUpdateListener(animator -> stepLeft.setColorFilter((int) animator.getAnimatedValue()));
        // right animation, with a leftAnim duration delay
        rightAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        rightAnim.setDuration(1000);
        rightAnim.setRepeatCount(5);
        rightAnim.setRepeatMode(ValueAnimator.REVERSE);
        // The one-second delay matches one pass of the left animator, so the feet change colour in
        // turn.
        rightAnim.setStartDelay(1000);
        rightAnim.addUpdateListener(animator -> stepRight.setColorFilter((int) animator.getAnimatedValue()));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PedometerPresenter) mPresenter).fetchTodayStepValue();
        // Rebuilt on every resume because onPause removes the update listeners that tie the
        // animators to the foot icons.
        configAnimator();
    }

    private void startAnimation() {
        // Starts only when both animators are idle, so steps arriving during a run do not restart
        // it; the first run also swaps the hint text for the active text.
        if (!leftAnim.isRunning() && !rightAnim.isRunning()) {
            leftAnim.start();
            rightAnim.start();
            stepHint.setVisibility(View.GONE);
            stepAlive.setVisibility(View.VISIBLE);
        }
    }

    public void onCloseClick() {
        backActivity();
    }

    public void onDisclaimerClick() {
        if (getContext() == null) return;
        ((PedometerPresenter) mPresenter).submitStepValues();
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.pedometer_disclaimer_title))
                .setMessage(getContext().getString(R.string.pedometer_disclaimer_detail))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                })
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this the animators no longer recolour the icons; onResume replaces them with fresh
        // ones.
        leftAnim.removeAllUpdateListeners();
        rightAnim.removeAllUpdateListeners();
        if(isSensorPresent){
            sensorManager.unregisterListener(stepDetectListener);
        }
    }
}
