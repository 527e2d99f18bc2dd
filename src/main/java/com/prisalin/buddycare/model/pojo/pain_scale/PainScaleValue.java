package com.prisalin.buddycare.model.pojo.pain_scale;

/**
 * Holds one pain survey point per date; counter tells apart several surveys taken on the same day.
 */
public class PainScaleValue {
    /**
     * Date of pain survey.
     */
    private String date;
    /**
     * Pain value.
     */
    private float value;

    /**
     * Counter for the number of survey in same day.
     */
    private int counter;
}
