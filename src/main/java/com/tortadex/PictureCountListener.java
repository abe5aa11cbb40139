/*
 * Parses the chosen picture count key as an integer and stores it on the activity. It then
 * rebuilds the effect item, refreshes the preview and always accepts the selection.
 */
package com.tortadex;

final class PictureCountListener implements PictureEffectAdapter.OnPictureSelectListener {
    final PictureEffectSettingActivity activity;

    PictureCountListener(PictureEffectSettingActivity pictureEffectSettingActivity) {
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final boolean onSelected(String key) {
        this.activity.countOption = Integer.parseInt(key);
        this.activity.updateEffectItem();
        this.activity.refreshPreview();
        return true;
    }
}
