/*
 * Parses the chosen speed key as an integer, stores it and refreshes the preview without
 * rebuilding the effect item, then accepts the selection.
 */
package com.tortadex;

final class PictureSpeedListener implements PictureEffectAdapter.OnPictureSelectListener {
    final PictureEffectSettingActivity activity;

    PictureSpeedListener(PictureEffectSettingActivity pictureEffectSettingActivity) {
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final boolean onSelected(String key) {
        this.activity.speedOption = Integer.parseInt(key);
        this.activity.refreshPreview();
        return true;
    }
}
