/*
 * Forwards analytics events and user data to the Countly SDK as a single enum singleton. Every
 * method returns silently when the SDK has not been initialized, so calls made before setup are
 * simply lost. Events are keyed by the event type's enum name, carry the event's segment map, and
 * use a count of 1 and a sum of 0. Both login and user-property updates switch the Countly device
 * ID to a caller-supplied value.
 */
package com.prisalin.buddycare.utils.countly;

import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.model.pojo.user.User;
import com.prisalin.buddycare.utils.countly.custom_event.UserAuthLogin;
import com.prisalin.buddycare.utils.countly.custom_event._BaseCustomEvent;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.DeviceId;

public enum CountlyHelper {

    INSTANCE;

    public void startEvent(_BaseCustomEvent baseCustomEvent) {
        if (!Countly.sharedInstance().isInitialized()) {return;}
        // A timed event started here is finished only by endEvent with a custom event of the same
        // type, because both use the same key.
        Countly.sharedInstance().startEvent(baseCustomEvent.getType().name());
    }

    public void endEvent(_BaseCustomEvent baseCustomEvent) {
        if (!Countly.sharedInstance().isInitialized()) {return;}
        Countly.sharedInstance().endEvent(baseCustomEvent.getType().name(), baseCustomEvent.toSegment(), 1, 0d);
    }

    public void recordEvent(_BaseCustomEvent baseCustomEvent) {
        if (!Countly.sharedInstance().isInitialized()) {return;}
        Countly.sharedInstance().recordEvent(baseCustomEvent.getType().name(), baseCustomEvent.toSegment(), 1, 0d);
    }

    public void recordLogin(String userId, UserAuthLogin userAuthLogin) {
        if (!Countly.sharedInstance().isInitialized()) {return;}

        // The device ID is changed before recording, so the login event is attributed to the given
        // user ID.
        Countly.sharedInstance().changeDeviceId(DeviceId.Type.DEVELOPER_SUPPLIED, userId);
        recordEvent(userAuthLogin);
    }

    public void setUserProperty(LoginResponse loginResponse) {
        if (!Countly.sharedInstance().isInitialized()) {return;}

        User user = loginResponse.getUser();

        Map<String, String> userPropertyMap = new HashMap<>();
        // "name" carries the external Countly ID, and email and phone are sent as empty strings.
        userPropertyMap.put("name", user.getExtCountlyID()); //name
        userPropertyMap.put("email", ""); //email
        userPropertyMap.put("phone", ""); //phone

        // set user data for current user
        Countly.userData.setUserData(userPropertyMap);
        // save() sends the values set above; without it, setUserData only stages them.
        Countly.userData.save();

        // update device id
        Countly.sharedInstance().changeDeviceId(DeviceId.Type.DEVELOPER_SUPPLIED, user.getExtCountlyID());
    }

    public void setUserCustomProperty(SubscriptionResponse subscriptionResponse) {
        if (!Countly.sharedInstance().isInitialized()) {return;}

        Map<String, String> customPropertyMap = new HashMap<>();
        // Each value is read through getCarepath(), so the subscription response must include a
        // carepath or this throws NullPointerException.
        customPropertyMap.put("CurrentCarepathName", subscriptionResponse.getCarepath().getName());
        customPropertyMap.put("CurrentCarepathOperativeDate", subscriptionResponse.getCarepath().getOpDate());
        customPropertyMap.put("CurrentCarepathTemplateID", subscriptionResponse.getCarepath().getTemplateId());
        customPropertyMap.put("CurrentHospitalID", subscriptionResponse.getHospitalID());
        Countly.userData.setCustomUserData(customPropertyMap);
        Countly.userData.save();
    }
}
