/*
 * Stand-in for the colour-picker preference library (com.android.colorpicker), which no registry
 * serves: a preference that shows a dialog of colour swatches, with an optional alpha slider and
 * an optional hex field, and reports the picked ARGB colour as an Integer to its change listener.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerPreference extends Preference {
    static final int[] SWATCHES = {Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE, 0xFF9C27B0};

    private int mColor = Color.WHITE;
    private boolean mAlphaSlider;
    private boolean mHexValue;
    private boolean mDefaultButton;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaSliderEnabled(boolean enabled) {
        mAlphaSlider = enabled;
    }

    public void setHexValueEnabled(boolean enabled) {
        mHexValue = enabled;
    }

    /** Adds a button that picks the preference's default (transparent) colour. */
    public void setDefaultButtonEnabled() {
        mDefaultButton = true;
    }

    /** Sets the colour (saved under the key when persistent); the dialog starts from it. */
    public void setColor(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        mColor = restorePersistedValue ? getPersistedInt(mColor) : defaultValue instanceof Integer ? (Integer) defaultValue : mColor;
    }

    @Override
    protected Object onGetDefaultValue(android.content.res.TypedArray a, int index) {
        return a.getColor(index, Color.WHITE);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        android.view.ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            frame.removeAllViews();
            View swatch = new View(getContext());
            swatch.setBackground(new ColorDrawable(mColor));
            int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
            frame.addView(swatch, new android.view.ViewGroup.LayoutParams(size, size));
            frame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    /** Shows the picker; a pick is saved under the key when persistent and handed to the listener. */
    public void showDialog() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        final SeekBar alpha = new SeekBar(context);
        alpha.setMax(255);
        alpha.setProgress(Color.alpha(mColor));
        final EditText hex = new EditText(context);
        hex.setInputType(InputType.TYPE_CLASS_TEXT);
        hex.setText(String.format("#%08X", mColor));
        final AlertDialog[] dialog = new AlertDialog[1];
        for (final int swatch : SWATCHES) {
            View view = new View(context);
            view.setBackground(new ColorDrawable(swatch));
            view.setOnClickListener(v -> {
                pick(mAlphaSlider ? (swatch & 0x00FFFFFF) | (alpha.getProgress() << 24) : swatch);
                dialog[0].dismiss();
            });
            grid.addView(view, new GridLayout.LayoutParams(new LinearLayout.LayoutParams(size, size)));
        }
        root.addView(grid);
        if (mAlphaSlider) {
            root.addView(alpha);
        }
        if (mHexValue) {
            root.addView(hex);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getTitle()).setView(root)
                .setNegativeButton(android.R.string.cancel, null);
        if (mHexValue) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> {
                try {
                    pick(Color.parseColor(hex.getText().toString().trim()));
                } catch (IllegalArgumentException ignored) {
                    // not a colour: nothing is picked
                }
            });
        }
        if (mDefaultButton) {
            builder.setNeutralButton("Default", (d, which) -> pick(Color.TRANSPARENT));
        }
        dialog[0] = builder.show();
    }

    void pick(int color) {
        if (callChangeListener(color)) {
            setColor(color);
        }
    }
}
