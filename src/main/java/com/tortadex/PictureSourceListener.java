/*
 * Handles a pick in the picture source list, parsing the trimmed key as an integer.
 */
package com.tortadex;

import com.lanbetec.imageselector.ImageSelectorActivity;

final class PictureSourceListener implements PictureEffectAdapter.OnPictureSelectListener {
    final PictureEffectSettingActivity activity;

    PictureSourceListener(PictureEffectSettingActivity pictureEffectSettingActivity) {
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final boolean onSelected(String key) {
        int num = Integer.parseInt(key.trim());
        this.activity.sourceOption = num;
        // Key -1 refreshes the preview and accepts. Any other number opens the image selector with
        // the current pictures and returns false, so the check mark stays.
        if (num == -1) {
            this.activity.refreshPreview();
            return true;
        }
        ImageSelectorActivity.openSelector(this.activity, num, this.activity.selectedPictures);
        return false;
    }
}
