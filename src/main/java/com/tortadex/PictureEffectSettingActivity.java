/*
 * Lets the user tune a picture particle effect and shows it in a live preview. onCreate reads the
 * stored options into the int fields and the selected paths, builds one option list per setting,
 * and then calls updateEffectItem and refreshPreview; each list's listener is given this activity.
 * updateEffectItem turns the fields into a PictureParticleItem and writes them back to
 * AppPreferences, so it runs again on pause and after pictures come back from the image selector,
 * while refreshPreview hands a rebuilt item to the preview view.
 */
package com.tortadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.imageselector.ImageSelectorActivity;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings of the picture particle effect: which pictures (the default dots or up to N picked
 * ones), how many, how big, how fast and whether they fall or rise, with a live preview.
 */
public class PictureEffectSettingActivity extends Activity {
    /**
     * Each option list starts with the key equal to String.valueOf of its field marked as
     * selected.
     */
    int countOption;
    int sizeOption;
    /**
     * -1 means the default dots; onCreate sets it to the number of stored paths when any are
     * stored.
     */
    int sourceOption = -1;
    int speedOption = 2;
    int styleOption;
    ArrayList<String> selectedPictures = new ArrayList<>();
    private LiveEffectView previewView;
    private PictureParticleItem effectItem;
    private PictureEffectAdapter sourceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg = getPackageName();
        // A stored count of zero or less falls back to 30, the key of the "Some" choice.
        countOption = AppPreferences.getPictureEffectPictureNumber(this, pkg) > 0
                ? AppPreferences.getPictureEffectPictureNumber(this, pkg) : 30;
        sizeOption = AppPreferences.getPictureEffectSizePaper(this, pkg);
        speedOption = AppPreferences.getPictureEffectSpeed(this, pkg);
        styleOption = AppPreferences.getPictureEffectShape(this, pkg);
        // A null result leaves selectedPictures empty and sourceOption at -1.
        String[] paths = AppPreferences.getPictureEffectPicturePaths(this, pkg);
        if (paths != null) {
            selectedPictures.addAll(Arrays.asList(paths));
            sourceOption = paths.length;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        previewView = new LiveEffectView(this);
        // The preview and the scrolled options both get weight 1 with zero height, so each takes
        // half of the screen height.
        root.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout options = new LinearLayout(this);
        options.setOrientation(LinearLayout.VERTICAL);
        // Only the source adapter is kept, so that its selected key can be set again after
        // pictures are picked.
        sourceAdapter = addOptions(options, "Pictures", new String[]{"-1", "1", "3", "6"},
                new String[]{"Dots", "1 picture", "3 pictures", "6 pictures"}, String.valueOf(sourceOption),
                new PictureSourceListener(this));
        addOptions(options, "Count", new String[]{"15", "30", "60"}, new String[]{"Few", "Some", "Many"},
                String.valueOf(countOption), new PictureCountListener(this));
        addOptions(options, "Size", new String[]{"1", "2", "3"}, new String[]{"Small", "Medium", "Large"},
                String.valueOf(sizeOption), new PictureSizeListener(this));
        addOptions(options, "Speed", new String[]{"1", "2", "3"}, new String[]{"Slow", "Normal", "Fast"},
                String.valueOf(speedOption), new PictureSpeedListener(this));
        addOptions(options, "Style", new String[]{"0", "1"}, new String[]{"Fall", "Rise"},
                String.valueOf(styleOption), new PictureStyleListener(this));
        android.widget.ScrollView scroll = new android.widget.ScrollView(this);
        scroll.addView(options);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // effectItem must exist before refreshPreview, which reads its name, paths, count and
        // size.
        updateEffectItem();
        refreshPreview();
    }

    /**
     * Adds a title and a RecyclerView with one item per key, showing keys[i] as titles[i], so
     * titles must be at least as long as keys. The adapter starts with selected marked and reports
     * picks to listener, and it is returned.
     */
    private PictureEffectAdapter addOptions(LinearLayout parent, String label, String[] keys, String[] titles,
                                            String selected, PictureEffectAdapter.OnPictureSelectListener listener) {
        TextView title = new TextView(this);
        title.setText(label);
        parent.addView(title);
        ArrayList<PictureEffectAdapter.PictureEffectItem> items = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) items.add(new PictureEffectAdapter.PictureEffectItem(0, titles[i], keys[i]));
        PictureEffectAdapter adapter = new PictureEffectAdapter(items, selected);
        adapter.setOnPictureSelectedListener(listener);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        parent.addView(list);
        return adapter;
    }

    /** Builds the effect item from the options and keeps them. */
    void updateEffectItem() {
        String pkg = getPackageName();
        // Null paths, meaning dots, are used when sourceOption is -1 or nothing was picked.
        String[] pictures = sourceOption == -1 || selectedPictures.isEmpty() ? null
                : selectedPictures.toArray(new String[0]);
        // Size and speed are derived values: size option 2 gives 12 + 2*10 = 32, and speed option
        // 3 gives 40*3 = 120.
        effectItem = new PictureParticleItem("picture_particle", "Pictures", 0, pictures, countOption,
                12f + sizeOption * 10f, 40f * speedOption, styleOption);
        AppPreferences.setPictureEffectPictureNumber(this, pkg, countOption);
        AppPreferences.setPictureEffectSizePaper(this, pkg, sizeOption);
        AppPreferences.setPictureEffectSpeed(this, pkg, speedOption);
        AppPreferences.setPictureEffectShape(this, pkg, styleOption);
        // The paths are stored as one string joined by ';', or as an empty string when dots are
        // used.
        AppPreferences.setPictureEffectPicturePath(this, pkg, pictures == null ? "" : TextUtils.join(";", pictures));
    }

    /** Shows the effect again with the current options (speed and style apply here too). */
    void refreshPreview() {
        // Keeps the name, title, paths, count and size of the last built item but takes speed and
        // style from the fields, so changes to those two show even without updateEffectItem.
        effectItem = new PictureParticleItem(effectItem.getName(), effectItem.getTitle(), 0,
                sourceOption == -1 ? null : effectItem.getPicturePaths(), effectItem.getCount(),
                effectItem.getSize(), 40f * speedOption, styleOption);
        previewView.setItem(effectItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image selector result that carries data is used.
        if (requestCode != ImageSelectorActivity.REQUEST_IMAGE || resultCode != RESULT_OK || data == null) return;
        ArrayList<String> result = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
        if (result == null || result.isEmpty()) return;
        selectedPictures = result;
        sourceAdapter.setSelectedKey(String.valueOf(sourceOption));
        updateEffectItem();
        refreshPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current options whenever the screen leaves the foreground.
        updateEffectItem();
        previewView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewView.release();
    }
}
