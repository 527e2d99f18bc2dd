/*
 * Callbacks for a secondary menu screen: four timeline-item lists by kind, account and
 * patient-data removal, password checks, and generated consent and profile menus.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.menu.ConsentMenuItem;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.view.dialog.PasswordProtectionDialog;

import java.util.List;

public interface MenuAdditionalView extends BaseViewInterface {

    void onFetchCategoryQuestItemSuccess(List<TimelineItem> timelineItems);

    void onFetchQuestionnaireItemSuccess(List<TimelineItem> timelineItems);

    void onFetchPainmeterItemSuccess(List<TimelineItem> timelineItems);

    void onFetchInfoPackages(List<TimelineItem> timelineItems);

    void onAccountRemove();

    void onPatientDataRemove();

    /**
     * The purpose comes back with the result, so one password dialog can drive different follow-up
     * actions depending on why it was opened.
     */
    void onPasswordValid(PasswordProtectionDialog.PasswordPurpose purpose);

    void onGenerateConsentMenu(List<ConsentMenuItem> consentMenuItems);

    void onGenerateProfileMenu(List<MenuItem> menuItems);
}
