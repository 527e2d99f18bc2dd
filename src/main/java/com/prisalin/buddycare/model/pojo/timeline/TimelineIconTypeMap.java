/*
 * Maps timeline item type strings to the drawable resource IDs of their icons. The string
 * constants are the keys, and ICON_MAP pairs each one with a drawable, so a caller looks up an
 * item's type string to pick its icon. No instances exist, so the code is only a holder for
 * constants and one read-only map that is built once when the class is initialised.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.common.collect.ImmutableMap;
import com.heraeus.heraeuscare.R;

import java.util.Map;

/**
 * An enum with no constants cannot be instantiated or subclassed, so it only carries the static
 * members below.
 */
public enum TimelineIconTypeMap {
    /**
     * The lone semicolon ends the empty constant list, which an enum needs before it can declare
     * fields.
     */
    ;

    /**
     * Lookups match on each constant's string value, not its Java name, and the match is
     * case-sensitive; for example TYPE_INFO matches "INFO_PACKAGE", not "INFO".
     */
    public static final String TYPE_INFO = "INFO_PACKAGE";
    public static final String TYPE_WELCOME = "WELCOME";
    public static final String TYPE_QUEST = "QUEST";
    public static final String TYPE_SURGERY = "SURGERY";
    public static final String TYPE_PSP_LOGO = "PSP_LOGO";
    public static final String TYPE_ARRIVAL = "ARRIVAL";
    public static final String TYPE_ROLLED_UP_MEASURING_TAPE = "ROLLED_UP_MEASURING_TAPE";
    public static final String TYPE_FLEXED_BICEPS = "FLEXED_BICEPS";
    public static final String TYPE_PILL = "PILL";
    public static final String TYPE_PAIN_METER_MORNING = "PAINMETER_MORNING";
    public static final String TYPE_TIME_TO_LEAVE = "TIME_TO_LEAVE";
    /**
     * The value is "DRIVING" even though the name says NAV; in ICON_MAP this type gets the indoor
     * navigation drawable, while TYPE_TIME_TO_LEAVE gets the driving one.
     */
    public static final String TYPE_NAV = "DRIVING";
    public static final String TYPE_SUN = "SUN";
    public static final String TYPE_PREQUESTIONNAIRE = "PREQUESTIONNAIRE";
    public static final String TYPE_STOP_VITAMIN = "STOP_VITAMIN";
    public static final String TYPE_STOP_VACCINE = "STOP_VACCINE";
    public static final String TYPE_STOP_MEDICATION = "STOP_MEDICATION";
    public static final String TYPE_STOP_DRINKING = "STOP_DRINKING";
    public static final String TYPE_STOP_BREST_MILK = "STOP_BREAST_MILK";
    public static final String TYPE_STOP_INFANT_FORMULA = "STOP_INFANT_FORMULA";
    public static final String TYPE_STOP_EATING = "STOP_EATING";
    public static final String TYPE_CHECKLIST_TOMORROW = "CHECKLIST_TOMORROW";
    public static final String TYPE_HOSPITAL_TOUR = "HOSPITAL_TOUR";
    public static final String TYPE_VIRTUAL_TOUR = "VIRTUAL_TOUR";
    public static final String TYPE_PARKING = "PARKING";
    public static final String TYPE_INDOOR_NAV = "INDOOR_NAV";
    public static final String TYPE_INSURANCE_VERIFICATION = "INSURANCE_VERIFICATION";
    public static final String TYPE_POST_OPERATIVE_FEEDBACK = "POST_OPERATIVE_FEEDBACK";
    public static final String TYPE_POST_SURGERY_INSTRUCTIONS = "POST_SURGERY_INSTRUCTIONS";
    public static final String TYPE_POST_OPERATIVE_PAIN = "POST_OPERATIVE_PAIN";
    public static final String TYPE_PRESURGERY_CALL = "PRESURGERY_CALL";
    public static final String TYPE_SURGERY_REMINDER = "SURGERY_REMINDER";
    public static final String TYPE_STOP_CLEAR_LIQUID = "STOP_CLEAR_LIQUID";
    /**
     * Matched against the string "TIME_CHANGE", and it resolves to the change-surgery drawable.
     */
    public static final String TYPE_SURGERY_CHANGE = "TIME_CHANGE";
    public static final String TYPE_DOING_SPORT = "DOING_SPORT";
    public static final String TYPE_USING_CRUTCHES = "USING_CRUTCHES";
    public static final String TYPE_PHARMACY = "PHARMACY";
    public static final String TYPE_STORY = "STORY";
    public static final String TYPE_PAIN_TREATMENT = "PAIN_TREATMENT";
    public static final String TYPE_REMOVE_TAPE = "REMOVE_TAPE";
    public static final String TYPE_BREAST = "BREASTS";
    /**
     * Matched against "CONTACT_IF_NEEDED", and it resolves to the contact-hospital drawable.
     */
    public static final String TYPE_CONTACT = "CONTACT_IF_NEEDED";
    public static final String TYPE_RESTRICTIONS = "RESTRICTIONS";
    public static final String TYPE_APPOINTMENT = "APPOINTMENT";
    public static final String TYPE_SCAR_TREATMENT = "SCAR_TREATMENT";
    public static final String TYPE_ACTIVATING_THIGH_MUSCLE = "ACTIVATING_THIGH_MUSCLE";
    public static final String TYPE_COLD_TREATMENT = "COLD_TREATMENT";
    public static final String TYPE_ELEVATE_LEG = "ELEVATE_LEG";
    public static final String TYPE_PHYSIOTHERAPY = "PHYSIOTHERAPY";
    /**
     * Shares the info package drawable with TYPE_INFO and TYPE_SINGLE_PACK.
     */
    public static final String TYPE_PLACEHOLDER = "PLACEHOLDER";
    public static final String TYPE_SEND_IMAGE = "SEND_IMAGE";
    /**
     * The value "INFOPACK_SINGLE" uses a different word order from TYPE_INFO's "INFO_PACKAGE", yet
     * both resolve to the same drawable.
     */
    public static final String TYPE_SINGLE_PACK = "INFOPACK_SINGLE";

    /**
     * Built once at class initialisation as a Guava ImmutableMap. It keeps insertion order,
     * rejects any change, and throws at build() if two put calls share a key, so a new type needs
     * a distinct string or the class fails to load. Every constant above has an entry. Several
     * types share one drawable: TYPE_QUEST and TYPE_PREQUESTIONNAIRE, TYPE_NAV and
     * TYPE_INDOOR_NAV, TYPE_STOP_DRINKING and TYPE_STOP_CLEAR_LIQUID, and TYPE_PAIN_METER_MORNING
     * and TYPE_POST_OPERATIVE_PAIN. Calling get with an unknown type returns null, which throws if
     * it is unboxed straight into an int.
     */
    public static final Map<String, Integer> ICON_MAP = ImmutableMap.<String, Integer>builder()
            .put(TYPE_SUN, R.drawable.timeline_sun)
            .put(TYPE_FLEXED_BICEPS, R.drawable.timeline_flexed_biceps)
            .put(TYPE_PILL, R.drawable.timeline_pill)
            .put(TYPE_ROLLED_UP_MEASURING_TAPE, R.drawable.timeline_rolled_up_measuring_tape)
            .put(TYPE_QUEST, R.drawable.timeline_prequestionnaire)
            .put(TYPE_STOP_EATING, R.drawable.timeline_stop_solid_food)
            .put(TYPE_STOP_INFANT_FORMULA, R.drawable.timeline_stop_nonhumanmilk)
            .put(TYPE_STOP_BREST_MILK, R.drawable.timeline_stop_breastmilk)
            .put(TYPE_STOP_DRINKING, R.drawable.timeline_stop_clear_liquid)
            .put(TYPE_SURGERY, R.drawable.timeline_surgery)
            .put(TYPE_NAV, R.drawable.timeline_indoor_navigation)
            .put(TYPE_HOSPITAL_TOUR, R.drawable.timeline_hospitaltour)
            .put(TYPE_VIRTUAL_TOUR, R.drawable.timeline_kneesurgery)
            .put(TYPE_PAIN_METER_MORNING, R.drawable.timeline_post_operative_pain)
            .put(TYPE_STOP_MEDICATION, R.drawable.timeline_stop_medication)
            .put(TYPE_STOP_VACCINE, R.drawable.timeline_stop_vaccine)
            .put(TYPE_STOP_VITAMIN, R.drawable.timeline_stop_vitamines_herbal)
            .put(TYPE_WELCOME, R.drawable.timeline_welcome)
            .put(TYPE_TIME_TO_LEAVE, R.drawable.timeline_driving)
            .put(TYPE_PARKING, R.drawable.timeleine_parking)
            .put(TYPE_CHECKLIST_TOMORROW, R.drawable.timeline_ckecklist_tomorrow)
            .put(TYPE_INDOOR_NAV, R.drawable.timeline_indoor_navigation)
            .put(TYPE_INSURANCE_VERIFICATION, R.drawable.timeline_insurance_verification_call)
            .put(TYPE_POST_OPERATIVE_FEEDBACK, R.drawable.timeline_post_operative_feedback)
            .put(TYPE_POST_SURGERY_INSTRUCTIONS, R.drawable.timeline_post_surgery_instructions)
            .put(TYPE_POST_OPERATIVE_PAIN, R.drawable.timeline_post_operative_pain)
            .put(TYPE_PREQUESTIONNAIRE, R.drawable.timeline_prequestionnaire)
            .put(TYPE_PRESURGERY_CALL, R.drawable.timeline_presurgery_call)
            .put(TYPE_SURGERY_REMINDER, R.drawable.timeline_reminder_surgery)
            .put(TYPE_STOP_CLEAR_LIQUID, R.drawable.timeline_stop_clear_liquid)
            .put(TYPE_SURGERY_CHANGE, R.drawable.timeline_change_surgery)
            .put(TYPE_PSP_LOGO, R.drawable.timeline_psp)
            .put(TYPE_ARRIVAL, R.drawable.timeline_arrival)
            .put(TYPE_USING_CRUTCHES, R.drawable.timeline_usingcrutches)
            .put(TYPE_DOING_SPORT, R.drawable.timeline_doingsport)
            .put(TYPE_PHARMACY, R.drawable.timeline_pharmacy)
            .put(TYPE_STORY, R.drawable.timeline_story)
            .put(TYPE_PAIN_TREATMENT, R.drawable.timeline_pain_treatment)
            .put(TYPE_REMOVE_TAPE, R.drawable.timeline_remove_tape)
            .put(TYPE_BREAST, R.drawable.timeline_breast)
            .put(TYPE_CONTACT, R.drawable.timeline_contact_hospital)
            .put(TYPE_RESTRICTIONS, R.drawable.timeline_restrictions)
            .put(TYPE_APPOINTMENT, R.drawable.timeline_appointment)
            .put(TYPE_SCAR_TREATMENT, R.drawable.timeline_scar_treatment)
            .put(TYPE_ACTIVATING_THIGH_MUSCLE, R.drawable.timeline_activating_thigh_muscle)
            .put(TYPE_COLD_TREATMENT, R.drawable.timeline_cold_treatment)
            .put(TYPE_ELEVATE_LEG, R.drawable.timeline_elevate_leg)
            .put(TYPE_SEND_IMAGE, R.drawable.timeline_photo)
            .put(TYPE_PHYSIOTHERAPY, R.drawable.timeline_physiotherapy)
            .put(TYPE_INFO, R.drawable.timeline_infopackage_i)
            .put(TYPE_SINGLE_PACK, R.drawable.timeline_infopackage_i)
            .put(TYPE_PLACEHOLDER, R.drawable.timeline_infopackage_i)
            .build();
}
