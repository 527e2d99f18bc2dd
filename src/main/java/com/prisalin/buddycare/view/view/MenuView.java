/*
 * Callbacks for the main menu: its title, the conversation badge count, menu entries, slot state,
 * the language change result and sign-out.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.model.ShareModel;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.model.pojo.language.SetLangResponse;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;

import java.util.List;

public interface MenuView extends BaseViewInterface {

    void onFetchTitle(String title);

    void onConversationBadgeCheck(ConversationCount count);

    /**
     * The parameter is named carepathList but holds generic MenuItem entries.
     */
    void onGenerateMenuData(List<MenuItem> carepathList);

    void onSlotStateCheck(ShareModel.SlotState state);

    void onSetLangSuccess(SetLangResponse response);

    void signOut(boolean clearSuccess);
}
