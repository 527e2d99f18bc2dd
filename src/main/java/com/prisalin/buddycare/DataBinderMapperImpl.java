/*
 * Maps Android layout resource IDs and layout tag strings to the binding classes for the 53
 * layouts listed here. A call to getDataBinder turns a resource ID into a local number from 1 to
 * 53 through INTERNAL_LAYOUT_ID_LOOKUP and reads the root view's tag. It then picks one of two
 * switch methods by blocks of 50, checks that the tag is the exact "layout/<name>_0" string for
 * that layout, and builds the matching binding class. getLayoutId goes the other way, from tag
 * string to resource ID, through InnerLayoutIdLookup, and convertBrIdToString resolves binding
 * variable IDs through InnerBrLookup. All three tables are static, filled once in static
 * initializers and only read after that.
 */
package com.prisalin.buddycare;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.databinding.AboutFragmetBindingImpl;
import com.prisalin.buddycare.databinding.AccessSecuredBiometricIdLayoutBindingImpl;
import com.prisalin.buddycare.databinding.AccessSecuredFragmentBindingImpl;
import com.prisalin.buddycare.databinding.AccessSecuredPinCodeLayoutBindingImpl;
import com.prisalin.buddycare.databinding.AppbarBackSearchBindingImpl;
import com.prisalin.buddycare.databinding.AppbarBackSubtitleBindingImpl;
import com.prisalin.buddycare.databinding.AppbarMenuBindingImpl;
import com.prisalin.buddycare.databinding.AppbarTimelineBindingImpl;
import com.prisalin.buddycare.databinding.AppbarTitleBindingImpl;
import com.prisalin.buddycare.databinding.AppbarWithBackBindingImpl;
import com.prisalin.buddycare.databinding.BiometricIdSetterFragmentBindingImpl;
import com.prisalin.buddycare.databinding.ChecklistFragmentBindingImpl;
import com.prisalin.buddycare.databinding.ConnectionBannerBindingImpl;
import com.prisalin.buddycare.databinding.ConsentDialogBindingImpl;
import com.prisalin.buddycare.databinding.ContactFragmentV2BindingImpl;
import com.prisalin.buddycare.databinding.ContactInputFragmentBindingImpl;
import com.prisalin.buddycare.databinding.ConversationFragmentBindingImpl;
import com.prisalin.buddycare.databinding.EmptyLayoutBindingImpl;
import com.prisalin.buddycare.databinding.ForceUpdateDialogBindingImpl;
import com.prisalin.buddycare.databinding.GeneralDividerWithTitleBindingImpl;
import com.prisalin.buddycare.databinding.GeneralListFragmentBindingImpl;
import com.prisalin.buddycare.databinding.GeneralListItemBindingImpl;
import com.prisalin.buddycare.databinding.GlossaryFragmentBindingImpl;
import com.prisalin.buddycare.databinding.ImageFullFragmentBindingImpl;
import com.prisalin.buddycare.databinding.ImagePreviewDialogBindingImpl;
import com.prisalin.buddycare.databinding.ImagePreviewThumbnailBindingImpl;
import com.prisalin.buddycare.databinding.ImportantDatesItemBindingImpl;
import com.prisalin.buddycare.databinding.InfoPackageFragmentBindingImpl;
import com.prisalin.buddycare.databinding.InfoPackageSingleFragmentBindingImpl;
import com.prisalin.buddycare.databinding.LockMethodSetterFragmentBindingImpl;
import com.prisalin.buddycare.databinding.LoginMainLogoFragmentBindingImpl;
import com.prisalin.buddycare.databinding.MenuFragmentBindingImpl;
import com.prisalin.buddycare.databinding.MessageInputFragmentBindingImpl;
import com.prisalin.buddycare.databinding.NoteFragmentBindingImpl;
import com.prisalin.buddycare.databinding.PasswordRecoveryFragmentBindingImpl;
import com.prisalin.buddycare.databinding.PasswordResetFragmentBindingImpl;
import com.prisalin.buddycare.databinding.PasswordResetSuccessFragmentBindingImpl;
import com.prisalin.buddycare.databinding.PatientFragmentBindingImpl;
import com.prisalin.buddycare.databinding.PinCodeSetterFragmentBindingImpl;
import com.prisalin.buddycare.databinding.QuizMedicationInputBindingImpl;
import com.prisalin.buddycare.databinding.QuizNewMedicationItemBindingImpl;
import com.prisalin.buddycare.databinding.SearchBarBindingImpl;
import com.prisalin.buddycare.databinding.SearchFragmentBindingImpl;
import com.prisalin.buddycare.databinding.ShareListFragmentBindingImpl;
import com.prisalin.buddycare.databinding.SsnInputDialogBindingImpl;
import com.prisalin.buddycare.databinding.StrongAuthFragmentBindingImpl;
import com.prisalin.buddycare.databinding.TabBarLayoutBindingImpl;
import com.prisalin.buddycare.databinding.TimelineContentFragmentBindingImpl;
import com.prisalin.buddycare.databinding.TimelinePagerFragmentBindingImpl;
import com.prisalin.buddycare.databinding.TimingDialongBindingImpl;
import com.prisalin.buddycare.databinding.UnitDialogBindingImpl;
import com.prisalin.buddycare.databinding.VideoFragmentListBindingImpl;
import com.prisalin.buddycare.databinding.WebFragmentBindingImpl;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three tables that must agree for each layout: a local number constant, a
 * resource-ID-to-number entry in INTERNAL_LAYOUT_ID_LOOKUP, and a tag-to-resource-ID entry in
 * InnerLayoutIdLookup. There is also a switch case in one of the internalGetViewDataBinding
 * methods that checks the same tag string. Adding, removing or renaming a layout means changing
 * all four places together. If one is left out, the layout is either skipped (null result) or
 * rejected (exception).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and rise by one per layout in declaration order. The value 0 is left
   * unused on purpose, because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads that 0 as "layout not handled here".
   */
  private static final int LAYOUT_ABOUTFRAGMET = 1;

  private static final int LAYOUT_ACCESSSECUREDBIOMETRICIDLAYOUT = 2;

  private static final int LAYOUT_ACCESSSECUREDFRAGMENT = 3;

  private static final int LAYOUT_ACCESSSECUREDPINCODELAYOUT = 4;

  private static final int LAYOUT_APPBARBACKSEARCH = 5;

  private static final int LAYOUT_APPBARBACKSUBTITLE = 6;

  private static final int LAYOUT_APPBARMENU = 7;

  private static final int LAYOUT_APPBARTIMELINE = 8;

  private static final int LAYOUT_APPBARTITLE = 9;

  private static final int LAYOUT_APPBARWITHBACK = 10;

  private static final int LAYOUT_BIOMETRICIDSETTERFRAGMENT = 11;

  private static final int LAYOUT_CHECKLISTFRAGMENT = 12;

  private static final int LAYOUT_CONNECTIONBANNER = 13;

  private static final int LAYOUT_CONSENTDIALOG = 14;

  private static final int LAYOUT_CONTACTFRAGMENTV2 = 15;

  private static final int LAYOUT_CONTACTINPUTFRAGMENT = 16;

  private static final int LAYOUT_CONVERSATIONFRAGMENT = 17;

  private static final int LAYOUT_EMPTYLAYOUT = 18;

  private static final int LAYOUT_FORCEUPDATEDIALOG = 19;

  private static final int LAYOUT_GENERALDIVIDERWITHTITLE = 20;

  private static final int LAYOUT_GENERALLISTFRAGMENT = 21;

  private static final int LAYOUT_GENERALLISTITEM = 22;

  private static final int LAYOUT_GLOSSARYFRAGMENT = 23;

  private static final int LAYOUT_IMAGEFULLFRAGMENT = 24;

  /**
   * Numbers 1 to 50 fall into the first block, routed to internalGetViewDataBinding0. For example,
   * this layout's 25 gives (25 - 1) / 50 = 0.
   */
  private static final int LAYOUT_IMAGEPREVIEWDIALOG = 25;

  private static final int LAYOUT_IMAGEPREVIEWTHUMBNAIL = 26;

  private static final int LAYOUT_IMPORTANTDATESITEM = 27;

  private static final int LAYOUT_INFOPACKAGEFRAGMENT = 28;

  private static final int LAYOUT_INFOPACKAGESINGLEFRAGMENT = 29;

  private static final int LAYOUT_LOCKMETHODSETTERFRAGMENT = 30;

  private static final int LAYOUT_LOGINMAINLOGOFRAGMENT = 31;

  private static final int LAYOUT_MENUFRAGMENT = 32;

  private static final int LAYOUT_MESSAGEINPUTFRAGMENT = 33;

  private static final int LAYOUT_NOTEFRAGMENT = 34;

  private static final int LAYOUT_PASSWORDRECOVERYFRAGMENT = 35;

  private static final int LAYOUT_PASSWORDRESETFRAGMENT = 36;

  private static final int LAYOUT_PASSWORDRESETSUCCESSFRAGMENT = 37;

  private static final int LAYOUT_PATIENTFRAGMENT = 38;

  private static final int LAYOUT_PINCODESETTERFRAGMENT = 39;

  private static final int LAYOUT_QUIZMEDICATIONINPUT = 40;

  private static final int LAYOUT_QUIZNEWMEDICATIONITEM = 41;

  private static final int LAYOUT_SEARCHBAR = 42;

  private static final int LAYOUT_SEARCHFRAGMENT = 43;

  private static final int LAYOUT_SHARELISTFRAGMENT = 44;

  private static final int LAYOUT_SSNINPUTDIALOG = 45;

  private static final int LAYOUT_STRONGAUTHFRAGMENT = 46;

  private static final int LAYOUT_TABBARLAYOUT = 47;

  private static final int LAYOUT_TIMELINECONTENTFRAGMENT = 48;

  private static final int LAYOUT_TIMELINEPAGERFRAGMENT = 49;

  /**
   * 50 is the highest number the first switch method covers: (50 - 1) / 50 = 0. Any new constant
   * above this value lands in the second method instead.
   */
  private static final int LAYOUT_TIMINGDIALONG = 50;

  /**
   * 51 opens the second block, since (51 - 1) / 50 = 1. Its case therefore lives in
   * internalGetViewDataBinding1, not in the first switch.
   */
  private static final int LAYOUT_UNITDIALOG = 51;

  private static final int LAYOUT_VIDEOFRAGMENTLIST = 52;

  /**
   * 53 is the highest local number. It matches the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup, so those sizes track the layout count.
   */
  private static final int LAYOUT_WEBFRAGMENT = 53;

  /**
   * Keyed by R.layout resource ID, with the local number constant as the value. The capacity of 53
   * gives one slot per layout that is put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once, when the class is first initialized, so the table is complete before any
    // getDataBinder call can read it. Each resource ID must appear only once. A second put with
    // the same key would overwrite the first pairing, and the earlier local number would never be
    // reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_fragmet, LAYOUT_ABOUTFRAGMET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_secured_biometric_id_layout, LAYOUT_ACCESSSECUREDBIOMETRICIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_secured_fragment, LAYOUT_ACCESSSECUREDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_secured_pin_code_layout, LAYOUT_ACCESSSECUREDPINCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_back_search, LAYOUT_APPBARBACKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_back_subtitle, LAYOUT_APPBARBACKSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_menu, LAYOUT_APPBARMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_timeline, LAYOUT_APPBARTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_title, LAYOUT_APPBARTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_with_back, LAYOUT_APPBARWITHBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_id_setter_fragment, LAYOUT_BIOMETRICIDSETTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist_fragment, LAYOUT_CHECKLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connection_banner, LAYOUT_CONNECTIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consent_dialog, LAYOUT_CONSENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_fragment_v2, LAYOUT_CONTACTFRAGMENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_input_fragment, LAYOUT_CONTACTINPUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_fragment, LAYOUT_CONVERSATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.force_update_dialog, LAYOUT_FORCEUPDATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.general_divider_with_title, LAYOUT_GENERALDIVIDERWITHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.general_list_fragment, LAYOUT_GENERALLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.general_list_item, LAYOUT_GENERALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.glossary_fragment, LAYOUT_GLOSSARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_full_fragment, LAYOUT_IMAGEFULLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_dialog, LAYOUT_IMAGEPREVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_thumbnail, LAYOUT_IMAGEPREVIEWTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.important_dates_item, LAYOUT_IMPORTANTDATESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_package_fragment, LAYOUT_INFOPACKAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_package_single_fragment, LAYOUT_INFOPACKAGESINGLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_method_setter_fragment, LAYOUT_LOCKMETHODSETTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_main_logo_fragment, LAYOUT_LOGINMAINLOGOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_fragment, LAYOUT_MENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_input_fragment, LAYOUT_MESSAGEINPUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.note_fragment, LAYOUT_NOTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_recovery_fragment, LAYOUT_PASSWORDRECOVERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_reset_fragment, LAYOUT_PASSWORDRESETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_reset_success_fragment, LAYOUT_PASSWORDRESETSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.patient_fragment, LAYOUT_PATIENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_code_setter_fragment, LAYOUT_PINCODESETTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_medication_input, LAYOUT_QUIZMEDICATIONINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_new_medication_item, LAYOUT_QUIZNEWMEDICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_bar, LAYOUT_SEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_list_fragment, LAYOUT_SHARELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ssn_input_dialog, LAYOUT_SSNINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.strong_auth_fragment, LAYOUT_STRONGAUTHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_bar_layout, LAYOUT_TABBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_content_fragment, LAYOUT_TIMELINECONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_pager_fragment, LAYOUT_TIMELINEPAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timing_dialong, LAYOUT_TIMINGDIALONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_dialog, LAYOUT_UNITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_fragment_list, LAYOUT_VIDEOFRAGMENTLIST);
    // The last entry maps to 53. A resource ID missing from this block makes getDataBinder return
    // null for that layout, even though its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_fragment, LAYOUT_WEBFRAGMENT);
  }

  /**
   * Covers local numbers 1 to 50, the first block chosen by getDataBinder. The caller has already
   * ensured the tag is non-null. Each case either returns a new binding for the view, or throws
   * IllegalArgumentException when the tag is not the exact string expected for that layout. A
   * binding object is never reused or cached here: every call builds a fresh one.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch runs on the compact local number rather than the raw resource ID, so the case
    // labels are the small constants declared above.
    switch(localizedLayoutId) {
      case  LAYOUT_ABOUTFRAGMET: {
        // The literal is the receiver of equals, so a tag that is not a String simply compares
        // unequal and reaches the throw below instead of failing with a cast error. The expected
        // string must be character-for-character the same as the key stored for this layout in
        // InnerLayoutIdLookup.
        if ("layout/about_fragmet_0".equals(tag)) {
          // The new binding gets the component passed into getDataBinder and the same root view
          // whose tag was just checked.
          return new AboutFragmetBindingImpl(component, view);
        }
        // Reached when the resource ID says about_fragmet but the view's tag is anything else. For
        // example, a view tagged "layout/appbar_menu_0" arrives with this layout's resource ID.
        // The received tag is added to the message to show which layout the view came from.
        throw new IllegalArgumentException("The tag for about_fragmet is invalid. Received: " + tag);
      }
      // Every case has the same two-step shape: an exact tag comparison, then either construction
      // or an exception naming the expected layout. Only the layout name and the binding class
      // change from case to case.
      case  LAYOUT_ACCESSSECUREDBIOMETRICIDLAYOUT: {
        if ("layout/access_secured_biometric_id_layout_0".equals(tag)) {
          return new AccessSecuredBiometricIdLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for access_secured_biometric_id_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCESSSECUREDFRAGMENT: {
        if ("layout/access_secured_fragment_0".equals(tag)) {
          return new AccessSecuredFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for access_secured_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCESSSECUREDPINCODELAYOUT: {
        if ("layout/access_secured_pin_code_layout_0".equals(tag)) {
          return new AccessSecuredPinCodeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for access_secured_pin_code_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARBACKSEARCH: {
        if ("layout/appbar_back_search_0".equals(tag)) {
          return new AppbarBackSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_back_search is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARBACKSUBTITLE: {
        if ("layout/appbar_back_subtitle_0".equals(tag)) {
          return new AppbarBackSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_back_subtitle is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARMENU: {
        if ("layout/appbar_menu_0".equals(tag)) {
          return new AppbarMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARTIMELINE: {
        if ("layout/appbar_timeline_0".equals(tag)) {
          return new AppbarTimelineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_timeline is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARTITLE: {
        if ("layout/appbar_title_0".equals(tag)) {
          return new AppbarTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_title is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARWITHBACK: {
        if ("layout/appbar_with_back_0".equals(tag)) {
          return new AppbarWithBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_with_back is invalid. Received: " + tag);
      }
      // Number 11 in the first block. Its tag must be "layout/biometric_id_setter_fragment_0", the
      // same string InnerLayoutIdLookup uses as the key for this layout's resource ID.
      case  LAYOUT_BIOMETRICIDSETTERFRAGMENT: {
        if ("layout/biometric_id_setter_fragment_0".equals(tag)) {
          return new BiometricIdSetterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for biometric_id_setter_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKLISTFRAGMENT: {
        if ("layout/checklist_fragment_0".equals(tag)) {
          return new ChecklistFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checklist_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONNECTIONBANNER: {
        if ("layout/connection_banner_0".equals(tag)) {
          return new ConnectionBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for connection_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSENTDIALOG: {
        if ("layout/consent_dialog_0".equals(tag)) {
          return new ConsentDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for consent_dialog is invalid. Received: " + tag);
      }
      // The "_v2" is part of the layout name itself. The expected tag is that whole name followed
      // by "_0", and the binding class name keeps the V2 as well.
      case  LAYOUT_CONTACTFRAGMENTV2: {
        if ("layout/contact_fragment_v2_0".equals(tag)) {
          return new ContactFragmentV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_fragment_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTINPUTFRAGMENT: {
        if ("layout/contact_input_fragment_0".equals(tag)) {
          return new ContactInputFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_input_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONVERSATIONFRAGMENT: {
        if ("layout/conversation_fragment_0".equals(tag)) {
          return new ConversationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for conversation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYLAYOUT: {
        if ("layout/empty_layout_0".equals(tag)) {
          return new EmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FORCEUPDATEDIALOG: {
        if ("layout/force_update_dialog_0".equals(tag)) {
          return new ForceUpdateDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for force_update_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERALDIVIDERWITHTITLE: {
        if ("layout/general_divider_with_title_0".equals(tag)) {
          return new GeneralDividerWithTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for general_divider_with_title is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERALLISTFRAGMENT: {
        if ("layout/general_list_fragment_0".equals(tag)) {
          return new GeneralListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for general_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERALLISTITEM: {
        if ("layout/general_list_item_0".equals(tag)) {
          return new GeneralListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for general_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GLOSSARYFRAGMENT: {
        if ("layout/glossary_fragment_0".equals(tag)) {
          return new GlossaryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for glossary_fragment is invalid. Received: " + tag);
      }
      // Like the other cases, a null tag can never reach this comparison, because getDataBinder
      // throws first. Only a non-null but different tag produces the exception below.
      case  LAYOUT_IMAGEFULLFRAGMENT: {
        if ("layout/image_full_fragment_0".equals(tag)) {
          return new ImageFullFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_full_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEPREVIEWDIALOG: {
        if ("layout/image_preview_dialog_0".equals(tag)) {
          return new ImagePreviewDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_preview_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEPREVIEWTHUMBNAIL: {
        if ("layout/image_preview_thumbnail_0".equals(tag)) {
          return new ImagePreviewThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_preview_thumbnail is invalid. Received: " + tag);
      }
      case  LAYOUT_IMPORTANTDATESITEM: {
        if ("layout/important_dates_item_0".equals(tag)) {
          return new ImportantDatesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for important_dates_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOPACKAGEFRAGMENT: {
        if ("layout/info_package_fragment_0".equals(tag)) {
          return new InfoPackageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_package_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOPACKAGESINGLEFRAGMENT: {
        if ("layout/info_package_single_fragment_0".equals(tag)) {
          return new InfoPackageSingleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_package_single_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCKMETHODSETTERFRAGMENT: {
        if ("layout/lock_method_setter_fragment_0".equals(tag)) {
          return new LockMethodSetterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lock_method_setter_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINMAINLOGOFRAGMENT: {
        if ("layout/login_main_logo_fragment_0".equals(tag)) {
          return new LoginMainLogoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_main_logo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUFRAGMENT: {
        if ("layout/menu_fragment_0".equals(tag)) {
          return new MenuFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEINPUTFRAGMENT: {
        if ("layout/message_input_fragment_0".equals(tag)) {
          return new MessageInputFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_input_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTEFRAGMENT: {
        if ("layout/note_fragment_0".equals(tag)) {
          return new NoteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for note_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDRECOVERYFRAGMENT: {
        if ("layout/password_recovery_fragment_0".equals(tag)) {
          return new PasswordRecoveryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_recovery_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDRESETFRAGMENT: {
        if ("layout/password_reset_fragment_0".equals(tag)) {
          return new PasswordResetFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_reset_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSWORDRESETSUCCESSFRAGMENT: {
        if ("layout/password_reset_success_fragment_0".equals(tag)) {
          return new PasswordResetSuccessFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for password_reset_success_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PATIENTFRAGMENT: {
        if ("layout/patient_fragment_0".equals(tag)) {
          return new PatientFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for patient_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PINCODESETTERFRAGMENT: {
        if ("layout/pin_code_setter_fragment_0".equals(tag)) {
          return new PinCodeSetterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_code_setter_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QUIZMEDICATIONINPUT: {
        if ("layout/quiz_medication_input_0".equals(tag)) {
          return new QuizMedicationInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_medication_input is invalid. Received: " + tag);
      }
      case  LAYOUT_QUIZNEWMEDICATIONITEM: {
        if ("layout/quiz_new_medication_item_0".equals(tag)) {
          return new QuizNewMedicationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_new_medication_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHBAR: {
        if ("layout/search_bar_0".equals(tag)) {
          return new SearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFRAGMENT: {
        if ("layout/search_fragment_0".equals(tag)) {
          return new SearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARELISTFRAGMENT: {
        if ("layout/share_list_fragment_0".equals(tag)) {
          return new ShareListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_list_fragment is invalid. Received: " + tag);
      }
      // Tag mismatch here throws and builds no binding, so a caller that catches the exception
      // gets no partially set up object back.
      case  LAYOUT_SSNINPUTDIALOG: {
        if ("layout/ssn_input_dialog_0".equals(tag)) {
          return new SsnInputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ssn_input_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STRONGAUTHFRAGMENT: {
        if ("layout/strong_auth_fragment_0".equals(tag)) {
          return new StrongAuthFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for strong_auth_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TABBARLAYOUT: {
        if ("layout/tab_bar_layout_0".equals(tag)) {
          return new TabBarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_bar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMELINECONTENTFRAGMENT: {
        if ("layout/timeline_content_fragment_0".equals(tag)) {
          return new TimelineContentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timeline_content_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMELINEPAGERFRAGMENT: {
        if ("layout/timeline_pager_fragment_0".equals(tag)) {
          return new TimelinePagerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timeline_pager_fragment is invalid. Received: " + tag);
      }
      // Number 50, the last case of this method: (50 - 1) / 50 = 0 routes it here. Moving this
      // layout to a number above 50 would require moving the case to internalGetViewDataBinding1.
      case  LAYOUT_TIMINGDIALONG: {
        if ("layout/timing_dialong_0".equals(tag)) {
          return new TimingDialongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timing_dialong is invalid. Received: " + tag);
      }
    }
    // As the tables are filled, every number from 1 to 50 has a case above. So this null is
    // returned only for a number in that range that has no case.
    return null;
  }

  /**
   * Covers local numbers 51 to 53, the second block, with the same tag check and exception rules
   * as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51: getDataBinder computes (51 - 1) / 50 = 1 and sends it here.
      case  LAYOUT_UNITDIALOG: {
        if ("layout/unit_dialog_0".equals(tag)) {
          return new UnitDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for unit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOFRAGMENTLIST: {
        if ("layout/video_fragment_list_0".equals(tag)) {
          return new VideoFragmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_fragment_list is invalid. Received: " + tag);
      }
      // Number 53, the highest local number: (53 - 1) / 50 = 1.
      case  LAYOUT_WEBFRAGMENT: {
        if ("layout/web_fragment_0".equals(tag)) {
          return new WebFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_fragment is invalid. Received: " + tag);
      }
    }
    // Returns null for a number with no case in this block, which is the same outcome
    // getDataBinder gives for an unknown layout.
    return null;
  }

  /**
   * Worked path: the resource ID of web_fragment maps to 53, the view's tag is read and checked
   * for null, (53 - 1) / 50 = 1 selects internalGetViewDataBinding1, the tag
   * "layout/web_fragment_0" matches, and a WebFragmentBindingImpl is returned. A resource ID not
   * in the table returns null without touching the view at all. A known ID with a null tag throws
   * RuntimeException. A known ID with a wrong tag throws IllegalArgumentException from the switch
   * method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so an unknown resource ID yields
    // 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only IDs present in the table pass. Because local numbers start at 1, the test "> 0"
    // separates known layouts from the 0 that means missing.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. If view is null, this line throws
      // NullPointerException, but only after the resource ID has matched.
      final Object tag = view.getTag();
      // Checked once here so the switch methods can compare without their own null handling. A
      // null tag is reported with a plain RuntimeException rather than the
      // IllegalArgumentException used for wrong tags.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // For local numbers 1 to 53, methodIndex is only ever 0 or 1. Any other value has no case
      // and falls through to the null return below.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for resource IDs this mapper does not know. It is also returned if the block index
    // had no matching case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: given a tag string such as "layout/search_bar_0", returns
   * R.layout.search_bar. A null tag, or any string not stored exactly, such as
   * "layout/search_bar_1", gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 here means a null tag never reaches the HashMap or the InnerLayoutIdLookup
    // holder class.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's static initializer.
    // The tag table is therefore built only on the first getLayoutId call that gets past the null
    // check, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed before unboxing, because unboxing a missing (null) Integer would
    // throw NullPointerException. An unknown tag returns 0, the same value used for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding variable ID to its name through InnerBrLookup. Only ID 0 has a name; every
   * other ID returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put. That null is passed straight back
    // without a default string.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding the base adapters mapper. Its mappings
   * are then available alongside the 53 layouts handled here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that class shares the simple name DataBinderMapperImpl with
    // this one. An import would clash with this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. Its static block runs on the first
   * convertBrIdToString call, not when the outer class is initialized.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // ID 0 maps to "_all"; no other ID is registered, so this is the only name
      // convertBrIdToString can return.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-resource-ID table used by getLayoutId. It is built lazily on first
   * access and never changed after its static block.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, with the R.layout resource ID boxed as the value. The declared
     * capacity of 53 matches the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key here must be exactly the string that the switch cases compare against for the
      // same layout. Each value must be a resource ID that is also a key in
      // INTERNAL_LAYOUT_ID_LOOKUP. Then a tag resolved by getLayoutId, passed back into
      // getDataBinder with a view carrying that tag, reaches the matching constructor.
      sKeys.put("layout/about_fragmet_0", R.layout.about_fragmet);
      sKeys.put("layout/access_secured_biometric_id_layout_0", R.layout.access_secured_biometric_id_layout);
      sKeys.put("layout/access_secured_fragment_0", R.layout.access_secured_fragment);
      sKeys.put("layout/access_secured_pin_code_layout_0", R.layout.access_secured_pin_code_layout);
      sKeys.put("layout/appbar_back_search_0", R.layout.appbar_back_search);
      sKeys.put("layout/appbar_back_subtitle_0", R.layout.appbar_back_subtitle);
      sKeys.put("layout/appbar_menu_0", R.layout.appbar_menu);
      sKeys.put("layout/appbar_timeline_0", R.layout.appbar_timeline);
      sKeys.put("layout/appbar_title_0", R.layout.appbar_title);
      sKeys.put("layout/appbar_with_back_0", R.layout.appbar_with_back);
      sKeys.put("layout/biometric_id_setter_fragment_0", R.layout.biometric_id_setter_fragment);
      sKeys.put("layout/checklist_fragment_0", R.layout.checklist_fragment);
      sKeys.put("layout/connection_banner_0", R.layout.connection_banner);
      sKeys.put("layout/consent_dialog_0", R.layout.consent_dialog);
      // The key keeps the "_v2" of the layout name before the "_0" suffix, matching the
      // contact_fragment_v2 case exactly.
      sKeys.put("layout/contact_fragment_v2_0", R.layout.contact_fragment_v2);
      sKeys.put("layout/contact_input_fragment_0", R.layout.contact_input_fragment);
      sKeys.put("layout/conversation_fragment_0", R.layout.conversation_fragment);
      sKeys.put("layout/empty_layout_0", R.layout.empty_layout);
      sKeys.put("layout/force_update_dialog_0", R.layout.force_update_dialog);
      sKeys.put("layout/general_divider_with_title_0", R.layout.general_divider_with_title);
      sKeys.put("layout/general_list_fragment_0", R.layout.general_list_fragment);
      sKeys.put("layout/general_list_item_0", R.layout.general_list_item);
      sKeys.put("layout/glossary_fragment_0", R.layout.glossary_fragment);
      sKeys.put("layout/image_full_fragment_0", R.layout.image_full_fragment);
      sKeys.put("layout/image_preview_dialog_0", R.layout.image_preview_dialog);
      sKeys.put("layout/image_preview_thumbnail_0", R.layout.image_preview_thumbnail);
      sKeys.put("layout/important_dates_item_0", R.layout.important_dates_item);
      sKeys.put("layout/info_package_fragment_0", R.layout.info_package_fragment);
      sKeys.put("layout/info_package_single_fragment_0", R.layout.info_package_single_fragment);
      sKeys.put("layout/lock_method_setter_fragment_0", R.layout.lock_method_setter_fragment);
      sKeys.put("layout/login_main_logo_fragment_0", R.layout.login_main_logo_fragment);
      sKeys.put("layout/menu_fragment_0", R.layout.menu_fragment);
      sKeys.put("layout/message_input_fragment_0", R.layout.message_input_fragment);
      sKeys.put("layout/note_fragment_0", R.layout.note_fragment);
      sKeys.put("layout/password_recovery_fragment_0", R.layout.password_recovery_fragment);
      sKeys.put("layout/password_reset_fragment_0", R.layout.password_reset_fragment);
      sKeys.put("layout/password_reset_success_fragment_0", R.layout.password_reset_success_fragment);
      sKeys.put("layout/patient_fragment_0", R.layout.patient_fragment);
      sKeys.put("layout/pin_code_setter_fragment_0", R.layout.pin_code_setter_fragment);
      sKeys.put("layout/quiz_medication_input_0", R.layout.quiz_medication_input);
      sKeys.put("layout/quiz_new_medication_item_0", R.layout.quiz_new_medication_item);
      sKeys.put("layout/search_bar_0", R.layout.search_bar);
      sKeys.put("layout/search_fragment_0", R.layout.search_fragment);
      sKeys.put("layout/share_list_fragment_0", R.layout.share_list_fragment);
      sKeys.put("layout/ssn_input_dialog_0", R.layout.ssn_input_dialog);
      sKeys.put("layout/strong_auth_fragment_0", R.layout.strong_auth_fragment);
      sKeys.put("layout/tab_bar_layout_0", R.layout.tab_bar_layout);
      sKeys.put("layout/timeline_content_fragment_0", R.layout.timeline_content_fragment);
      sKeys.put("layout/timeline_pager_fragment_0", R.layout.timeline_pager_fragment);
      // The key uses the layout name as it stands, "timing_dialong", so the tag compared in the
      // LAYOUT_TIMINGDIALONG case must carry the same spelling.
      sKeys.put("layout/timing_dialong_0", R.layout.timing_dialong);
      sKeys.put("layout/unit_dialog_0", R.layout.unit_dialog);
      sKeys.put("layout/video_fragment_list_0", R.layout.video_fragment_list);
      // The last of the 53 entries. Entries follow the same order as the local number constants,
      // though a HashMap lookup does not depend on that order.
      sKeys.put("layout/web_fragment_0", R.layout.web_fragment);
    }
  }
}
