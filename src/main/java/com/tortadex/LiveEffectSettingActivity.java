/*
 * Builds its screen in code: a GL preview, a slider from 0 to 100, a list of the effects from
 * createItems and two buttons. The selection starts from the name stored in AppPreferences, and
 * updatePreview hands the selected item to the preview and sets the slider for it. Apply stores
 * the selected item's name and type and opens the system's live wallpaper preview for
 * LiveEffectWallpaperService, which builds the same list to find the stored name. Coming back from
 * the picture screen recreates the activity, so the list is built again.
 */
package com.tortadex;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.prefs.AppPreferences;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;

/**
 * Picks the live effect of the wallpaper: a preview on top, a slider for the effect's strength
 * and the list of effects; "Apply" keeps the choice.
 */
public class LiveEffectSettingActivity extends Activity {
    /**
     * Preferences file shared with LiveEffectWallpaperService, which reads the "light_param" key
     * from it for the breath light.
     */
    static final String PREF = "live_effect_pref";

    LiveEffectItem selectedItem;
    String selectedName;
    int lightParam;
    LiveEffectView previewView;
    /**
     * Starting slider values: the ratio is used for parallax (0.5 shows as 50 of 100), and the
     * whole number for the other effects.
     */
    float progressRatio = 0.5f;
    int progressValue = 12;
    private SeekBar seekBar;

    /** The built-in effects; parallax layers come from the pictures chosen for picture effects. */
    static ArrayList<LiveEffectItem> createItems(Context context) {
        // Names must stay unique and unchanged: the stored choice and chosenItem in the wallpaper
        // service match items only by name.
        ArrayList<LiveEffectItem> items = new ArrayList<>();
        items.add(new ParticleItem("snow", "Snow", android.R.drawable.star_off, 0xddffffff, 80, 14f, 90f));
        items.add(new ParticleItem("fireflies", "Fireflies", android.R.drawable.star_on, 0xccfff07a, 40, 10f, 30f));
        items.add(new WaveItem("wave", "Wave", android.R.drawable.ic_menu_gallery, 0xaa3f8fff, 36f));
        items.add(new BreathLightItem("breath_light", "Breath light", android.R.drawable.ic_menu_view, 0xff00e5ff));
        String[] layers = AppPreferences.getPictureEffectPicturePaths(context, context.getPackageName());
        // Parallax is listed only when picture paths are stored, so with none chosen a stored
        // "parallax" name matches nothing and the selection stays null.
        if (layers != null && layers.length > 0) {
            items.add(new ParallaxItem("parallax", "Parallax", android.R.drawable.ic_menu_crop, layers));
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<LiveEffectItem> items = createItems(this);
        selectedName = AppPreferences.getLiveWallpaperName(this);
        lightParam = getSharedPreferences(PREF, MODE_PRIVATE).getInt("light_param", 0xff00e5ff);
        // No break: with no match, a null stored name included, selectedItem stays null and Apply
        // only closes the screen.
        for (LiveEffectItem item : items) {
            if (item.getName().equals(selectedName)) selectedItem = item;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        previewView = new LiveEffectView(this);
        previewView.setOnClickListener(new EmptyClickListener(this));
        // Height 0 with weight 1, here and for the list, makes the two share equally the space
        // left after the slider and buttons.
        root.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        seekBar = new SeekBar(this);
        seekBar.setMax(100);
        root.addView(seekBar);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        LiveEffectAdapter adapter = new LiveEffectAdapter(this, items, selectedName);
        adapter.setOnItemSelectedListener(new EffectSelectListener(this));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button apply = new Button(this);
        apply.setText(android.R.string.ok);
        // Only the name and type are stored here; the light colour is kept by applyLightParam, and
        // finish runs with or without a selection.
        apply.setOnClickListener(v -> {
            if (selectedItem != null) {
                AppPreferences.setLiveWallpaperName(this, selectedItem.getName());
                AppPreferences.setLiveWallpaperType(this, selectedItem.getType());
                // the system's preview sets the effects' live wallpaper, which shows the choice
                startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, LiveEffectWallpaperService.class)));
            }
            finish();
        });
        root.addView(apply);
        // the pictures of the parallax effect
        Button pictures = new Button(this);
        pictures.setText("Pictures");
        pictures.setOnClickListener(v -> startActivityForResult(new Intent(this, PictureEffectSettingActivity.class), 1));
        root.addView(pictures);
        setContentView(root);
        updatePreview();
    }

    /** Shows the selected effect and sets the slider to the setting it adjusts. */
    void updatePreview() {
        previewView.setItem(selectedItem);
        if (selectedItem instanceof ParallaxItem) {
            // The listener is set before setProgress, so it also receives this change when the new
            // value differs from the old.
            seekBar.setOnSeekBarChangeListener(new FloatSeekBarListener(this));
            seekBar.setProgress((int) (progressRatio * 100));
        } else {
            seekBar.setOnSeekBarChangeListener(new IntSeekBarListener(this));
            seekBar.setProgress(progressValue);
        }
    }

    /** Back from the pictures: the list shows the parallax effect of the pictures chosen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code: recreating calls onCreate again, so createItems
        // rereads the picture paths and selectedItem is found again from the stored name.
        recreate();
    }

    /** Keeps the light colour for the wallpaper. */
    void applyLightParam(int lightParam) {
        getSharedPreferences(PREF, MODE_PRIVATE).edit().putInt("light_param", lightParam).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LiveEffectView queues pauseEffects on its GL thread before pausing it, and queues
        // restartEffects after resuming it.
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
