/*
 * Describes one row of a menu list: a title resource, an icon, a badge count, whether the icon is
 * clickable, a view type and an item type naming the action. Divider, category and description
 * rows come from the static factories. Other rows start from the public constructor and are
 * configured with chained setters, each returning this. toConsentMenuItem copies every setting
 * into a ConsentMenuItem.
 */
package com.prisalin.buddycare.model.pojo.menu;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.menu
 */

public class MenuItem
{

    private int titleResource;
    private int iconDrawable;
    private ItemViewType itemViewType;
    private ItemType itemType;
    private int badgeNumber;
    private boolean isIconClickable;

    /**
     * The factory constructors default to a clickable icon and a zero badge, unlike the public
     * constructor.
     */
    private MenuItem(ItemViewType itemViewType)
    {
        titleResource = 0;
        iconDrawable = 0;
        this.itemViewType = itemViewType;
        itemType = null;
        isIconClickable = true;
        badgeNumber = 0;
    }

    private MenuItem(ItemViewType itemViewType, int titleResource)
    {
        this.titleResource = titleResource;
        iconDrawable = 0;
        this.itemViewType = itemViewType;
        itemType = null;
        isIconClickable = true;
        badgeNumber = 0;
    }

    public static MenuItem createDivider()
    {
        return new MenuItem(ItemViewType.EMPTY);
    }

    public static MenuItem createMenuCategory(int titleRes)
    {
        return new MenuItem(ItemViewType.CATEGORY, titleRes);
    }

    public static MenuItem createMenuDescribe(int titleRes)
    {
        return new MenuItem(ItemViewType.DESCRIBE, titleRes);
    }

    /**
     * Leaves the Java defaults: zero resources and badge, null view and item types, and
     * isIconClickable false. Callers must therefore set clickability explicitly.
     */
    public MenuItem(){}

    public ConsentMenuItem toConsentMenuItem()
    {
        // The setters are declared to return MenuItem, so the cast is needed. It succeeds because
        // each setter returns the same ConsentMenuItem instance. The consent and subtitle are left
        // null.
        return (ConsentMenuItem)
               new ConsentMenuItem()
                       .setTitleResource(titleResource)
                       .setIconDrawable(iconDrawable)
                       .setBadgeNumber(badgeNumber)
                       .setItemViewType(itemViewType)
                       .setItemType(itemType)
                       .setIconClickable(isIconClickable);
    }

    public boolean isIconClickable(){
        return isIconClickable;
    }

    public MenuItem setIconClickable(boolean iconClickable){
        isIconClickable = iconClickable;
        return this;
    }

    public ItemViewType getItemViewType()
    {
        return itemViewType;
    }

    public MenuItem setItemViewType(ItemViewType itemViewType)
    {
        this.itemViewType = itemViewType;
        return this;
    }

    public int getTitleResource()
    {
        return titleResource;
    }

    public MenuItem setTitleResource(int titleResource)
    {
        this.titleResource = titleResource;
        return this;
    }

    public int getIconDrawable()
    {
        return iconDrawable;
    }

    public MenuItem setIconDrawable(int iconDrawable)
    {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public ItemType getItemType()
    {
        return itemType;
    }

    public MenuItem setItemType(ItemType itemType)
    {
        this.itemType = itemType;
        return this;
    }


    public int getBadgeNumber()
    {
        return badgeNumber;
    }

    public MenuItem setBadgeNumber(int badgeNumber)
    {
        this.badgeNumber = badgeNumber;
        return this;
    }

    public enum ItemViewType
    {
        CAREPATH,
        EMPTY,
        CATEGORY,
        DESCRIBE,
        INNER,
        INNER_LAST;

        /**
         * True only for INNER and INNER_LAST. For example, CATEGORY gives false and INNER_LAST
         * gives true.
         */
        public boolean isViewTypeNormal()
        {
            return this != CAREPATH && this != EMPTY && this != CATEGORY && this != DESCRIBE;
        }
    }

    public enum ItemType
    {
        MENU_ITEM_INFO,
        MENU_ITEM_QUEST,
        MENU_ITEM_PAIN_METER,
        MENU_ITEM_STEP,
        MENU_ITEM_SEND_PHOTO,
        MENU_ITEM_VIDEO,
        MENU_ITEM_ABOUT,
        MENU_ITEM_CONTACT,
        MENU_ITEM_LANG,
        MENU_ITEM_PROFILE,
        MENU_ITEM_SIGN_OUT,
        MENU_ITEM_CONVO,
        MENU_ITEM_PATIENT,
        MENU_ITEM_CONSENT,
        MENU_ITEM_EDIT_PROFILE,
        MENU_ITEM_CHANGE_USERNAME,
        MENU_ITEM_CHANGE_PASSWORD,
        MENU_ITEM_PRIVACY_POLICY,
        MENU_ITEM_TERMS_OF_USE,
        MENU_ITEM_REMOVE_PATIENT_DATA,
        MENU_ITEM_REMOVE_ACCOUNT,
        MENU_ITEM_NOTE,
        MENU_ITEM_ACCESS_SECURED,
        MENU_ITEM_IMPORTANT_DATES
    }
}
