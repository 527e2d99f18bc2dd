/*
 * Describes one AdditionalFragment.EventState together with a body text, two button titles, a
 * protection type and a category. A wrongly sized button array or the error() factory gives an
 * instance whose state is STATE_ERROR and whose other fields stay null. Callers should therefore
 * check getState before reading the texts.
 */
package com.prisalin.buddycare.model.pojo.additional;

import com.prisalin.buddycare.view.fragment.others.AdditionalFragment;

public class EventStateDetail
{
    private String text;
    private String btnUpTitle;
    private String btnLowTitle;
    private AdditionalFragment.EventState state;
    private String category;
    private ProtectType protectType;

    public enum ProtectType
    {
        ACCESS_SECURED, PASSWORD, EMPTY
    }

    /**
     * btnTexts must hold exactly three entries in order: body text, upper button title, lower
     * button title. Any other length yields STATE_ERROR and ignores the given state, protectType
     * and category.
     */
    public EventStateDetail(AdditionalFragment.EventState state, String[] btnTexts, ProtectType protectType, String category)
    {
        if (btnTexts.length != 3) {
            this.state = AdditionalFragment.EventState.STATE_ERROR;
            return;
        }

        this.state = state;
        this.text = btnTexts[0];
        this.btnUpTitle = btnTexts[1];
        this.btnLowTitle = btnTexts[2];
        this.protectType = protectType;
        this.category = category;
    }

    private EventStateDetail(AdditionalFragment.EventState state)
    {
        this.state = state;
    }

    public static EventStateDetail error()
    {
        return new EventStateDetail(AdditionalFragment.EventState.STATE_ERROR);
    }

    public ProtectType getProtectType() {
        return protectType;
    }

    public AdditionalFragment.EventState getState()
    {
        return state;
    }

    public String getText()
    {
        return text;
    }

    public String getBtnUpTitle()
    {
        return btnUpTitle;
    }

    public String getBtnLowTitle()
    {
        return btnLowTitle;
    }

    public String getCategory() {
        return category;
    }
}
