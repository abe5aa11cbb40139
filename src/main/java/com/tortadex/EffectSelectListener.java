/*
 * Reacts to an effect picked in the effect list by storing the item and its name on the setting
 * activity and refreshing the preview. A breath-light item also copies its light parameters to the
 * activity.
 */
package com.tortadex;

import com.tortadex.rgbLight.BreathLightItem;

final class EffectSelectListener implements LiveEffectAdapter.OnItemSelectListener {
    final LiveEffectSettingActivity activity;

    EffectSelectListener(LiveEffectSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemSelected(LiveEffectItem item) {
        this.activity.selectedItem = item;
        this.activity.selectedName = item.getName();
        this.activity.updatePreview();
        // The light parameters go into the preview's effect controller first, then to the
        // activity's applyLightParam.
        if (this.activity.selectedItem instanceof BreathLightItem) {
            BreathLightItem breathLightItem = (BreathLightItem) this.activity.selectedItem;
            this.activity.lightParam = breathLightItem.getLightParam();
            this.activity.previewView.getEffectController().setLightParam(this.activity.lightParam);
            LiveEffectSettingActivity liveEffectSettingActivity = this.activity;
            liveEffectSettingActivity.applyLightParam(liveEffectSettingActivity.lightParam);
        }
    }
}
