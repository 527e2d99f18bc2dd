/*
 * Shows a user avatar in an ImageView through ImageLoader. The patient_picker drawable serves as
 * the placeholder, and also as the image when there is no URL. Both overloads skip loading when
 * the view already has a drawable and "CurrentAvatarUrl" matches the wanted URL, and neither
 * overload writes that key.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.widget.ImageView;

import com.heraeus.heraeuscare.R;

public enum AvatarHelper {
    ;

    /**
     * hasCircle only adds the round background, and the URL comes from the caller rather than from
     * storage.
     */
    public static void loadAvatar(Context ctx, ImageView imgView, String avatarUrl, boolean hasCircle) {
        if (imgView == null || ctx == null) return;
        if (hasCircle) imgView.setBackgroundResource(R.drawable.avatar_circle);

        if (avatarUrl == null) {
            ImageLoader.getInstance().displayImage(R.drawable.patient_picker, imgView);
            return;
        }

        String avatarUrlOld = SPHelper.getInstance(ctx).getString("CurrentAvatarUrl");
        if (imgView.getDrawable() != null && avatarUrlOld.equals(avatarUrl)) return;
        ImageLoader.getInstance().displayImageWithPlaceHolder(avatarUrl, imgView, R.drawable.patient_picker);
    }

    public static void loadAvatar(Context ctx, ImageView imgView) {
        if (imgView == null || ctx == null) return;

        String target = SPHelper.getInstance(ctx).getString("AvatarUrl");
        if (target == null) {
            ImageLoader.getInstance().displayImage(R.drawable.patient_picker, imgView);
            return;
        }

        String current = SPHelper.getInstance(ctx).getString("CurrentAvatarUrl");
        if (imgView.getDrawable() != null && current.equals(target)) return;
        // This overload reads the URL from "AvatarUrl" and passes 36 and 36 to the loader.
        ImageLoader.getInstance().displayImageWithPlaceHolder(target, imgView, R.drawable.patient_picker, 36, 36);
    }
}
