/*
 * Decides whether named app features are enabled, using the carepath status and other flags stored
 * in SPHelper, plus a few resource values and one Realm query. isFeatureActive reads the status
 * and the "OperationFeature" set once, then dispatches on the feature name to a private rule, and
 * names it does not know fall back to a status check. PRESENT_GROUP and APPROVE_GROUP are the
 * status sets that most rules test membership against. One instance wrapping the application
 * context is shared until destroyInstance clears it.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.heraeus.heraeuscare.R;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

public class FeatureHelper {

    /**
     * Statuses counted as an existing carepath. The array is public, so other classes can test
     * against the same set.
     */
    public static final Carepath.CarepathStatus[] PRESENT_GROUP = new Carepath.CarepathStatus[]{
            Carepath.CarepathStatus.ACTIVE,
            Carepath.CarepathStatus.NEED_NEW_DATE,
            Carepath.CarepathStatus.ARCHIVED,
            Carepath.CarepathStatus.PATIENT_UPDATE
    };

    /**
     * A narrower set: only ACTIVE and NEED_NEW_DATE enable the pain meter, pedometer and share
     * rules.
     */
    private static final Carepath.CarepathStatus[] APPROVE_GROUP = new Carepath.CarepathStatus[]{
            Carepath.CarepathStatus.ACTIVE,
            Carepath.CarepathStatus.NEED_NEW_DATE
    };

    private static volatile FeatureHelper instance = null;

    private final WeakReference<Context> contextRef;

    private FeatureHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static FeatureHelper getInstance(Context context) {
        if (instance == null || !context.equals(instance.contextRef.get())) {
            synchronized (FeatureHelper.class) {
                // An instance is only created when none exists, so a call with a different context
                // keeps the existing instance.
                if (instance == null) {
                    // The application context is stored instead of the caller's context.
                    instance = new FeatureHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Package-private reset. The next getInstance call builds a fresh instance.
     */
    static void destroyInstance() {
        instance = null;
    }

    /**
     * @param featureName it's the feature name.
     * @return whether the given feature should be enabled. For an unknown feature name it is enabled when the
     * carepath status is in the present group or is a carepath update.
     */
    public boolean isFeatureActive(String featureName) {
        boolean active = false;
        Context context = contextRef.get();
        SPHelper spHelper = SPHelper.getInstance(context);
        Carepath.CarepathStatus carepathStatus =
                Carepath.getCarepathStatus(spHelper.getString("CarepathStatus"));

        // This set holds codes such as PAINSCALE, APP_NOTES and PEDOMETER, which the rules below
        // look for.
        final Set<String> operationFeature = spHelper.getStringSet("OperationFeature");

        // Names are matched exactly and are case-sensitive. Switching on a null featureName throws
        // NullPointerException.
        switch (featureName) {
            case "PainMeterFeature":
                active = isPainMeterActive(operationFeature, carepathStatus);
                break;
            case "Note":
                active = isAppNoteActive(operationFeature);
                break;
            case "Pedometer":
                active = isPedometerActive(operationFeature, carepathStatus);
                break;
            case "ConversationFeature":
                active = isConvoActive(carepathStatus, spHelper);
                break;
            case "ConversationOpenFeature":
                active = isConvoItemActive(carepathStatus, spHelper);
                break;
            case "PatientInfoFeature":
                active = isPatientInfoActive(carepathStatus);
                break;
            case "Share":
                active = isShareActive(carepathStatus, spHelper);
                break;
            case "CarepathChangeLanguage":
                active = isLanguageActive(carepathStatus);
                break;
            case "SwitchCarepath":
                active = isSwitchActive(carepathStatus);
                break;
            case "InfoPackageFeature":
                active = isInfoItemActive(carepathStatus);
                break;
            case "SSO":
                active = isSSOEnabled(context);
                break;
            case "AccessSecured":
                active = isAccessSecured(context);
                break;
            case "Form":
                active = isFormItemActive(carepathStatus);
                break;
            case "UIMenuImportantDates":
                active = isUIMenuImportantDates(spHelper);
                break;
            default: {
                // Example: an unknown name gives true when the status is ARCHIVED or
                // CAREPATH_UPDATE, and false when it is CANCELED.
                if (Arrays.asList(PRESENT_GROUP).contains(carepathStatus)
                        || carepathStatus == Carepath.CarepathStatus.CAREPATH_UPDATE) {
                    active = true;
                }
            }
        }

        return active;
    }

    private boolean isUIMenuImportantDates(SPHelper spHelper) {
        return spHelper.getBoolean("UIMenuImportantDates");
    }

    private boolean isFormItemActive(Carepath.CarepathStatus carepathStatus) {
        return Arrays.asList(PRESENT_GROUP).contains(carepathStatus)
                && carepathStatus != Carepath.CarepathStatus.CAREPATH_UPDATE;
    }

    private boolean isPatientInfoActive(Carepath.CarepathStatus carepathStatus) {
        // CANCELED is allowed in addition to the present group.
        return Arrays.asList(PRESENT_GROUP).contains(carepathStatus) ||
                carepathStatus == Carepath.CarepathStatus.CANCELED;
    }

    private boolean isConvoItemActive(Carepath.CarepathStatus carepathStatus, SPHelper spHelper) {
        // Allows both CANCELED and CAREPATH_UPDATE in addition to the present group.
        return Arrays.asList(PRESENT_GROUP).contains(carepathStatus) ||
                carepathStatus == Carepath.CarepathStatus.CANCELED ||
                carepathStatus == Carepath.CarepathStatus.CAREPATH_UPDATE;
    }

    private boolean isPainMeterActive(Collection<String> operationFeature,
                                      Carepath.CarepathStatus carepathStatus) {
        // Needs both the PAINSCALE code and an approved status, so PAINSCALE with ARCHIVED gives
        // false.
        boolean shouldEnablePainMeter = operationFeature.contains("PAINSCALE");
        return shouldEnablePainMeter && Arrays.asList(APPROVE_GROUP).contains(carepathStatus);
    }

    private boolean isAppNoteActive(Collection<String> operationFeature) {
        return operationFeature.contains("APP_NOTES");
    }

    private boolean isPedometerActive(Collection<String> operationFeature,
                                      Carepath.CarepathStatus carepathStatus) {
        final boolean allowPedometer = operationFeature.contains("PEDOMETER");
        return allowPedometer && Arrays.asList(APPROVE_GROUP).contains(carepathStatus);
    }

    private boolean isLanguageActive(Carepath.CarepathStatus carepathStatus) {
        // Enabled for every status except UNKNOWN and REMOVED.
        return carepathStatus != Carepath.CarepathStatus.UNKNOWN &&
                carepathStatus != Carepath.CarepathStatus.REMOVED;
    }

    private boolean isInfoItemActive(Carepath.CarepathStatus carepathStatus) {
        boolean isPresentGroup = Arrays.asList(PRESENT_GROUP).contains(carepathStatus);
        // Opens the default Realm and looks for at least one TimelineItem whose iconType is
        // INFO_PACKAGE. The Realm is closed before returning.
        Realm realm = Realm.getDefaultInstance();
        boolean isCarepathTimeLineEmpty =
                realm.where(TimelineItem.class).equalTo("iconType", "INFO_PACKAGE").findAll().isEmpty();
        realm.close();
        return isPresentGroup && !isCarepathTimeLineEmpty;
    }

    private boolean isSwitchActive(Carepath.CarepathStatus carepathStatus) {
        boolean isSwitchActive =
                SPHelper.getInstance(contextRef.get()).getBoolean("isRealUser");
        return isSwitchActive && carepathStatus != Carepath.CarepathStatus.UNKNOWN;
    }

    private boolean isConvoActive(Carepath.CarepathStatus carepathStatus, SPHelper spHelper) {
        boolean isArchived = carepathStatus == Carepath.CarepathStatus.ARCHIVED;
        boolean isConvoDisable = spHelper.getBoolean("IsConversationDisable");
        return isConvoDisable || isArchived;
    }

    private boolean isShareActive(Carepath.CarepathStatus carepathStatus, SPHelper spHelper) {
        final boolean isRealUser = spHelper.getBoolean("isRealUser");
        // Share needs a real user, a slot count above zero and an approved status. For example, 0
        // slots gives false whatever the other values are.
        final boolean hasShareSlot = spHelper.getInt("CarepathShareSlots") > 0;
        final boolean isApprove = Arrays.asList(APPROVE_GROUP).contains(carepathStatus);

        return isRealUser && hasShareSlot && isApprove;
    }

    private boolean isSSOEnabled(Context context) {
        // The flag is a string resource read with Boolean.parseBoolean, so only "true" (in any
        // case) enables it, and any other text gives false.
        return Boolean.parseBoolean(context.getString(R.string.sso_patient_app_enabled));
    }

    private boolean isAccessSecured(Context context) {
        // Unlike SSO, this flag is read from a boolean resource.
        return context.getResources().getBoolean(R.bool.secure_access_enabled);
    }
}
