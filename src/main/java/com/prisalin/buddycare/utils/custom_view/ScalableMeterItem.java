package com.prisalin.buddycare.utils.custom_view;

/**
 * One scale mark: the item is labeled when its value is a multiple of ten precision steps, and
 * centralized when it is a multiple of five.
 */
public class ScalableMeterItem {

    private double value;
    private boolean labeled;
    private boolean centralized;

    public ScalableMeterItem(double value, double precision) {
        this.value = value;
        // The value is rounded to a whole number of precision steps, so accumulated floating-point
        // error (for example 0.30000000000000004 with precision 0.1) does not hide multiples.
        long steps = Math.round(value / precision);
        long feedbackX5 = steps % 5;
        long feedbackX10 = steps % 10;
        this.labeled = feedbackX10 == 0;
        this.centralized = feedbackX5 == 0;
    }

    public double getValue() {
        return value;
    }

    //can adjust how to display the number here.
    String getLabel() {
        return String.valueOf(this.value);
    }

    boolean isLabeled() {
        return labeled;
    }

    boolean isCentralized() {
        return centralized;
    }
}
