/*
 * Records the chosen style option, parsed from the key as an integer. It accepts the selection
 * without rebuilding the effect item or refreshing the preview.
 */
package com.tortadex;

final class PictureStyleListener implements PictureEffectAdapter.OnPictureSelectListener {
    final PictureEffectSettingActivity activity;

    PictureStyleListener(PictureEffectSettingActivity pictureEffectSettingActivity) {
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final boolean onSelected(String key) {
        this.activity.styleOption = Integer.parseInt(key);
        return true;
    }
}
