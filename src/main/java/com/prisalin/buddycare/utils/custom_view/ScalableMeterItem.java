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
        double markPrecisionX5 = precision * 5;
        double markPrecisionX10 = precision * 10;
        // Exact floating-point remainders, so a precision such as 0.1 can miss some multiples; for
        // example, 0.3 % 0.5 is not 0.
        double feedbackX5 = value % markPrecisionX5;
        double feedbackX10 = value % markPrecisionX10;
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
