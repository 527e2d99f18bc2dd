/*
 * Loads the app's custom typefaces from assets by weight. When that fails it falls back to a
 * Roboto asset, and then to a platform default typeface.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

public enum FontHelper {
    /**
     * With no constants the outer enum only holds the nested FontType and static methods.
     */
    ;

    public enum FontType {
        LIGHT,
        REGULAR,
        BOLD
    }

    public static Typeface getFontFromAssets(Context context, FontType fontType) {

        // The last-resort result, used when neither asset loads. BOLD replaces it with
        // DEFAULT_BOLD.
        Typeface typeFace = Typeface.DEFAULT;

        String fontName = null;
        // The fallback asset path, switched to the bold Roboto file for BOLD.
        String fontNameRoboto = "font/roboto_regular.ttf";

        switch (fontType) {
            case LIGHT:
                fontName = "font/font_light.ttf";
                break;
            case REGULAR:
                fontName = "font/font_regular.ttf";
                break;
            case BOLD:
                // No custom bold font on LG-D855; the Roboto fallback is used there
                fontName = Build.MODEL.equals("LG-D855") ? null : "font/font_bold.ttf";
                // DEFAULT_BOLD becomes the final fallback for bold text when neither asset loads.
                typeFace = Typeface.DEFAULT_BOLD;
                fontNameRoboto = "font/roboto_bold.ttf";
                break;
            default:
                fontName = "font/font_light.ttf";
                break;
        }

        // createFromAsset throws a RuntimeException when the asset cannot be loaded, which moves
        // loading on to the Roboto file.
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (RuntimeException ignored) {
            typeFace = createDefaultTypeface(context, fontNameRoboto, typeFace);
        }

        return typeFace;
    }

    /**
     * Returns the Roboto typeface if it loads. Otherwise it returns the fallback that was passed
     * in, unchanged.
     */
    private static Typeface createDefaultTypeface(Context context, String fontNameRoboto, Typeface typeFace) {
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), fontNameRoboto);
        } catch (RuntimeException ignored) {
            return typeFace;
        }
        return typeFace;
    }
}
