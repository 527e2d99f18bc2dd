/*
 * Extends QuizView with one hook that adds an empty medication entry view.
 */
package com.prisalin.buddycare.view.view;

public interface QuizMedicationView extends QuizView {

    void addEmptyMedicationView();
}
