package com.prisalin.buddycare.view.fragment.base;

/**
 * Enum for additional menu page types
 */
public enum MenuAdditionalPageType {
    /**
     * Types of extra pages reachable from the menu.
     */
    QuestionnaireItem,
    QuestionnaireCategory,
    PainMeterItem,
    Profile,
    Consent,
    InfoPackage
}
