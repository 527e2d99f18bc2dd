/*
 * Builds the ordered item lists behind the main side menu, the profile-settings screen and the
 * consent list, and delivers each list to a MySubscriber on the Android main thread. The main menu
 * depends only on feature flags. The profile menu first syncs hospital consents over the network,
 * then combines them with locally stored consent flags. The consent list reads stored Consent
 * records from Realm, plus a market consent kept in shared preferences. Each public method adds
 * its subscriber to mCompositeDisposable, next to the model's other subscriptions. Within a group,
 * rows use the INNER view type and the group's final row uses INNER_LAST.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.logic.consent.HospitalConsentAction;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.menu.ConsentMenuItem;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.google.gson.Gson;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuModel extends BaseModel {

    /**
     * The base address and context go to BaseModel, which supplies the mRetrofit, mContextRef,
     * mCompositeDisposable and getRealm used below.
     */
    public MenuModel(Context context) {
        super("https://api.service.example", context);
    }

    public void generateMenuData(MySubscriber<List<MenuItem>> subscriber) {
        // Flowable.just takes a value that is already computed, so initData runs at once on the
        // calling thread; observeOn only moves delivery of the finished list to the main thread.
        Flowable.just(initData(FeatureHelper.getInstance(mContextRef.get())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
        mCompositeDisposable.add(subscriber);
    }

    /**
     * Static, so the main menu can be built from any FeatureHelper without a model instance.
     * Entries that are always listed take isIconClickable from their feature flag. Pain meter,
     * pedometer, note and important dates are left out entirely when their flag is off.
     * Conversations and sign-out are clickable unconditionally.
     */
    public static List<MenuItem> initData(FeatureHelper featureHelper) {
        List<MenuItem> items = new ArrayList<>();

        // This one divider instance is inserted at every section break, so the list holds the same
        // object several times and any change to it shows at each position.
        MenuItem divider = MenuItem.createDivider();
        // The patient header row has title and icon resource 0 and uses the CAREPATH view type
        // rather than INNER or INNER_LAST.
        MenuItem menuPatient = new MenuItem()
                .setTitleResource(0)
                .setIconDrawable(0)
                .setItemViewType(MenuItem.ItemViewType.CAREPATH)
                .setItemType(MenuItem.ItemType.MENU_ITEM_PATIENT)
                .setIconClickable(featureHelper.isFeatureActive("PatientInfoFeature"));
        MenuItem menuInfoPackage = new MenuItem()
                .setTitleResource(R.string.menu_document)
                .setIconDrawable(R.drawable.menu_infopackage)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_INFO)
                .setIconClickable(featureHelper.isFeatureActive("InfoPackageFeature"));
        MenuItem menuPrequestionnaire = new MenuItem()
                .setTitleResource(R.string.menu_forms)
                .setIconDrawable(R.drawable.menu_prequestionnaire)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_QUEST)
                .setIconClickable(featureHelper.isFeatureActive("Form"));

        MenuItem menuImportantDate = new MenuItem()
                .setTitleResource(R.string.important_dates)
                .setIconDrawable(R.drawable.menu_important_dates)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_IMPORTANT_DATES)
                .setIconClickable(featureHelper.isFeatureActive("UIMenuImportantDates"));

        MenuItem menuPainMeter = new MenuItem()
                .setTitleResource(R.string.menu_painmeter)
                .setIconDrawable(R.drawable.menu_painmeter)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_PAIN_METER)
                .setIconClickable(featureHelper.isFeatureActive("PainMeterFeature"));

        MenuItem menuNote = new MenuItem()
                .setTitleResource(R.string.menu_note)
                .setIconDrawable(R.drawable.menu_notes)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_NOTE)
                .setIconClickable(featureHelper.isFeatureActive("Note"));
        MenuItem menuConversations = new MenuItem()
                .setTitleResource(R.string.menu_convo)
                .setIconDrawable(R.drawable.menu_conversations)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_CONVO)
                .setIconClickable(true);
        MenuItem menuVideos = new MenuItem()
                .setTitleResource(R.string.menu_video)
                .setIconDrawable(R.drawable.menu_videos)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_VIDEO)
                .setIconClickable(featureHelper.isFeatureActive("NonSpecial"));
        MenuItem menuPedometer = new MenuItem()
                .setTitleResource(R.string.menu_pedometer)
                .setIconDrawable(R.drawable.menu_pedometer)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_STEP)
                .setIconClickable(featureHelper.isFeatureActive("Pedometer"));
        MenuItem menuAppInfo = new MenuItem()
                .setTitleResource(R.string.menu_about)
                .setIconDrawable(R.drawable.menu_about)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_ABOUT)
                .setIconClickable(featureHelper.isFeatureActive("NonSpecial"));
        MenuItem menuContact = new MenuItem()
                .setTitleResource(R.string.menu_contact)
                .setIconDrawable(R.drawable.menu_contact)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_CONTACT)
                .setIconClickable(featureHelper.isFeatureActive("NonSpecial"));
        MenuItem menuLanguage = new MenuItem()
                .setTitleResource(R.string.menu_lang)
                .setIconDrawable(R.drawable.menu_language)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_LANG)
                .setIconClickable(featureHelper.isFeatureActive("CarepathChangeLanguage"));
        MenuItem menuProfile = new MenuItem()
                .setTitleResource(R.string.menu_profile)
                .setIconDrawable(R.drawable.menu_profilesettings)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_PROFILE)
                .setIconClickable(featureHelper.isFeatureActive("NonSpecial"));
        MenuItem menuSignOut = new MenuItem()
                .setTitleResource(R.string.menu_signout)
                .setIconDrawable(R.drawable.menu_signout)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_SIGN_OUT)
                .setIconClickable(true);

        // Resulting order is divider, patient, divider, the carepath group, the optional pain/step
        // group, then conversations, then videos/about/contact, language/profile and sign-out.
        // Each of these is followed by a divider, so the list ends on a divider.
        items.add(divider);
        items.add(menuPatient);
        items.add(divider);

        items.addAll(generateCarepathMenuItems(divider, menuInfoPackage, menuPrequestionnaire, menuImportantDate, menuNote));

        // pain meter and pedometer share a section that is only shown when at least one is active
        if (menuPainMeter.isIconClickable() && menuPedometer.isIconClickable()) {
            // Pain meter is built as INNER_LAST for the single-item case. When both rows are shown
            // it is demoted to INNER so the pedometer, already INNER_LAST, closes the group. With
            // both flags off, neither row nor the extra divider is added.
            menuPainMeter.setItemViewType(MenuItem.ItemViewType.INNER);
            items.add(menuPainMeter);
            items.add(menuPedometer);
            items.add(divider);
        } else if (menuPainMeter.isIconClickable() && !menuPedometer.isIconClickable()) {
            items.add(menuPainMeter);
            items.add(divider);
        } else if (!menuPainMeter.isIconClickable() && menuPedometer.isIconClickable()) {
            items.add(menuPedometer);
            items.add(divider);
        }

        items.add(menuConversations);
        items.add(divider);
        items.add(menuVideos);
        items.add(menuAppInfo);
        items.add(menuContact);
        items.add(divider);
        items.add(menuLanguage);
        items.add(menuProfile);
        items.add(divider);
        items.add(menuSignOut);


        items.add(divider);
        return items;
    }

    /**
     * Info package and forms are always included and frame the group, with forms as its INNER_LAST
     * row. Note and important dates go between them only when clickable. Example: with note active
     * and dates inactive, the result is info, note, forms, divider.
     */
    private static List<MenuItem> generateCarepathMenuItems(MenuItem divider, MenuItem menuInfoPackage, MenuItem menuPrequestionnaire, MenuItem menuImportantDate, MenuItem menuNote) {
        List<MenuItem> result = new ArrayList<>();
        result.add(menuInfoPackage);
        if (menuNote.isIconClickable())
            result.add(menuNote);
        if (menuImportantDate.isIconClickable())
            result.add(menuImportantDate);
        result.add(menuPrequestionnaire);
        result.add(divider);

        return result;
    }

    public void generateProfileMenu(MySubscriber<List<MenuItem>> subscriber) {
        Context context = mContextRef.get();

        SPHelper spHelper = SPHelper.getInstance(context);
        RealmAgent realmAgent = RealmAgent.getInstance();
        String lang = LocaleHelper.getLanguage(context);
        TokenHelper tokenHelper = TokenHelper.getInstance(context);
        // A failed sync is replaced by an empty consent list, so the menu is still built and the
        // consent row then depends only on the local market consent. The sync runs on the io
        // scheduler and onBegin fires on subscription. The map to initProfileMenu also runs off
        // the main thread because it comes before observeOn.
        HospitalConsentAction.INSTANCE.sync(mRetrofit, spHelper, realmAgent, lang, tokenHelper)
                .onErrorReturnItem(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable ->
                        subscriber.onBegin()))
                .toFlowable()
                .map(consents -> initProfileMenu(context, consents))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Local consent flags decide whether the privacy policy and terms rows are clickable. The
     * consent row is clickable when the sync returned any consent or a local market consent
     * exists. The security category, lock-method row and its description are added only when the
     * AccessSecured feature is active, between the user-info and usage sections.
     */
    private List<MenuItem> initProfileMenu(Context context, List<Consent> consents) {
        boolean tosConsentExists = LocalConsentHelper.hasConsent(context, LocalConsentHelper.ConsentType.TOS);
        boolean privacyConsentExists = LocalConsentHelper.hasConsent(context, LocalConsentHelper.ConsentType.PRIVACY);
        boolean marketConsentExists = LocalConsentHelper.hasConsent(context, LocalConsentHelper.ConsentType.MARKET);
        boolean lockFeatureActive = FeatureHelper.getInstance(context).isFeatureActive("AccessSecured");

        List<MenuItem> profileMenuItemList = new ArrayList<>();

        MenuItem catUserInfo = MenuItem.createMenuCategory(R.string.profile_settings_user_info);

        MenuItem menuEditProfile = new MenuItem()
                .setTitleResource(R.string.profile_settings_edit_profile)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_EDIT_PROFILE)
                .setIconClickable(true);

        MenuItem categorySecurity = MenuItem.createMenuCategory(R.string.general_security);
        MenuItem menuLockMechanism = new MenuItem()
                .setTitleResource(R.string.access_secured_method)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_ACCESS_SECURED)
                .setIconClickable(true);
        MenuItem descMenuLockFeature = MenuItem.createMenuDescribe(R.string.pin_code_msg_feature_describe);

        MenuItem catManageProfile = MenuItem.createMenuCategory(R.string.profile_settings_account);

        MenuItem menuChangeUsername = new MenuItem()
                .setTitleResource(R.string.profile_settings_change_username)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_CHANGE_USERNAME)
                .setIconClickable(false);

        MenuItem menuChangePassword = new MenuItem()
                .setTitleResource(R.string.profile_settings_change_password)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_CHANGE_PASSWORD)
                .setIconClickable(false);


        MenuItem catWinus = MenuItem.createMenuCategory(R.string.profile_settings_usage);

        MenuItem menuPrivacyPolicy = new MenuItem()
                .setTitleResource(R.string.profile_settings_privacy_policy)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_PRIVACY_POLICY)
                .setIconClickable(privacyConsentExists);

        MenuItem menuTermsOfUse = new MenuItem()
                .setTitleResource(R.string.profile_settings_terms_of_use)
                .setItemViewType(MenuItem.ItemViewType.INNER)
                .setItemType(MenuItem.ItemType.MENU_ITEM_TERMS_OF_USE)
                .setIconClickable(tosConsentExists);

        MenuItem menuConsent = new MenuItem()
                .setTitleResource(R.string.profile_setting_consent)
                .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                .setItemType(MenuItem.ItemType.MENU_ITEM_CONSENT)
                .setIconClickable(!consents.isEmpty() || marketConsentExists);

        profileMenuItemList.add(catUserInfo);
        profileMenuItemList.add(menuEditProfile);

        if (lockFeatureActive) {
            profileMenuItemList.add(categorySecurity);
            profileMenuItemList.add(menuLockMechanism);
            profileMenuItemList.add(descMenuLockFeature);
        }

        profileMenuItemList.add(catWinus);
        profileMenuItemList.add(menuPrivacyPolicy);
        profileMenuItemList.add(menuTermsOfUse);
        profileMenuItemList.add(menuConsent);

        return profileMenuItemList;
    }

    public void generateConsentMenu(MySubscriber<List<ConsentMenuItem>> subscriber) {
        Context context = mContextRef.get();
        Realm realm = getRealm();
        // The Realm query and copyFromRealm run on the calling thread, since Flowable.just takes a
        // computed value. Copying gives unmanaged Consent objects, which initConsentMenu can then
        // read inside map on the new thread.
        Flowable
                .just(realm.copyFromRealm(realm.where(Consent.class).findAll()))
                .map(allConsents -> initConsentMenu(context, allConsents))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    /**
     * Splits consents into an agreed group and a declined group, each starting with its category
     * header. A group size above 1 therefore means it holds at least one consent, and only then is
     * the group added. Every consent row shows the stored hospital name as its subtitle. Example:
     * two agreed and none declined gives agreed header, consent A (INNER), consent B (INNER_LAST).
     */
    private List<ConsentMenuItem> initConsentMenu(Context context, List<Consent> allConsents) {
        List<ConsentMenuItem> profileMenuItemList = new ArrayList<>();
        List<ConsentMenuItem> agreedConsents = new ArrayList<>();
        ConsentMenuItem consentCategoryAccepted = MenuItem
                .createMenuCategory(R.string.consent_menu_agreed)
                .toConsentMenuItem();
        agreedConsents.add(consentCategoryAccepted);

        List<ConsentMenuItem> revokedConsents = new ArrayList<>();
        ConsentMenuItem consentCategoryDeclined = MenuItem
                .createMenuCategory(R.string.consent_menu_disagree)
                .toConsentMenuItem();
        revokedConsents.add(consentCategoryDeclined);

        String hospitalName = SPHelper
                .getInstance(context)
                .getString("HospitalName");

        for (Consent currentConsent : allConsents) {
            ConsentMenuItem currentMenuItem = new MenuItem()
                    .setItemViewType(MenuItem.ItemViewType.INNER)
                    .setIconClickable(true)
                    .toConsentMenuItem()
                    .withConsent(currentConsent)
                    .setSubTitle(hospitalName);
            if (currentConsent.isAgreed()) {
                agreedConsents.add(currentMenuItem);
            } else {
                revokedConsents.add(currentMenuItem);
            }
        }

        // The group's last consent row is switched to INNER_LAST to close the group before it is
        // added.
        if (agreedConsents.size() > 1) {
            agreedConsents.get(agreedConsents.size() - 1).setItemViewType(MenuItem.ItemViewType.INNER_LAST);
            profileMenuItemList.addAll(agreedConsents);
        }

        if (revokedConsents.size() > 1) {
            revokedConsents.get(revokedConsents.size() - 1).setItemViewType(MenuItem.ItemViewType.INNER_LAST);
            profileMenuItemList.addAll(revokedConsents);
        }

        // The market consent comes from shared preferences rather than Realm. Agreed, it closes
        // the agreed group; declined, it is added after the hospital consents.
        if (!LocalConsentHelper.hasConsent(context, LocalConsentHelper.ConsentType.MARKET)){
            return profileMenuItemList;
        }

        // The market consent is read as JSON under the AgreedMarket key of the consent preferences
        // file. A missing key yields the empty default.
        String marketConsentJson = context
                .getSharedPreferences(context.getString(R.string.consent_sp_file_key), Context.MODE_PRIVATE)
                .getString("AgreedMarket", "");

        // With no stored JSON there is no market row to build, so the hospital groups are returned
        // unchanged.
        if (marketConsentJson != null && marketConsentJson.isEmpty()) {
            return profileMenuItemList;
        }

        Consent agreedMarketConsent = new Gson().fromJson(marketConsentJson, Consent.class);

        if (agreedMarketConsent.isAgreed()) {
            // Unlike the hospital rows, the market row uses the app name as its subtitle and a
            // Consent built locally by localMarketConsent.
            ConsentMenuItem marketItem = new MenuItem()
                    .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                    .setIconClickable(true)
                    .toConsentMenuItem()
                    .withConsent(Consent.localMarketConsent(context))
                    .setSubTitle(context.getString(R.string.app_name));
            // To append to an existing agreed group, its current last row goes back to INNER. If
            // the agreed group was never added, its header is inserted at index 0 to open a new
            // group.
            if (agreedConsents.size() > 1) {
                agreedConsents.get(agreedConsents.size() - 1).setItemViewType(MenuItem.ItemViewType.INNER);
            } else {
                profileMenuItemList.add(0, consentCategoryAccepted);
            }
            // agreedConsents.size() is the index just after the agreed group in both cases.
            // Example: header plus two consents puts the market row at 3, after the second
            // consent; a header alone, inserted at 0, puts it at 1.
            profileMenuItemList.add(agreedConsents.size(), marketItem);
        } else {
            // A list with more than one entry gets its last row set to INNER_LAST; otherwise it is
            // cleared. A new declined header and the market row are then appended at the end, so
            // with no hospital consents the result is just that header and the market row.
            if (profileMenuItemList.size() > 1) {
                profileMenuItemList.get(profileMenuItemList.size() - 1).setItemViewType(MenuItem.ItemViewType.INNER_LAST);
            } else {
                profileMenuItemList.clear();
            }
            profileMenuItemList.add(MenuItem.createMenuCategory(R.string.consent_menu_disagree).toConsentMenuItem());
            ConsentMenuItem marketItem = new MenuItem()
                    .setItemViewType(MenuItem.ItemViewType.INNER_LAST)
                    .setIconClickable(true)
                    .toConsentMenuItem()
                    .withConsent(Consent.localMarketConsent(context))
                    .setSubTitle(context.getString(R.string.app_name));
            profileMenuItemList.add(marketItem);
        }

        return profileMenuItemList;
    }
}
