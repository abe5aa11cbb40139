/*
 * Builds the choice dialog from the entries, adding each one's optional summary line and icon, and
 * tracks the picked row in mClickedIndex. When the dialog closes, that index chooses the entry
 * value to save, and only on a positive result. Without the confirming button, a tap sends a
 * positive click itself and dismisses the dialog, so the save happens at once. A colour preview is
 * put into the row's widget frame when the row is bound, and only after setmPreviewColor has been
 * called.
 */
package com.jallevia.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A list preference whose choices may carry an icon and a summary line, and whose row can show a
 * colour preview. The choice dialog picks at once, unless setShowPositiveButton asks for a
 * confirming button.
 */
public class IconListPreference extends ListPreference {
    private CharSequence[] mEntrySummarys;
    private Drawable[] mEntryIcons;
    private boolean mShowPositiveButton;
    private int mPreviewColor;
    private boolean mHasPreviewColor;
    private ImageView mPreview;
    /**
     * -1 means no row is picked. onPrepareDialogBuilder sets it from the saved value, a tap
     * updates it, and onDialogClosed reads it.
     */
    private int mClickedIndex = -1;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence[] getEntrySummarys() {
        return mEntrySummarys;
    }

    /** Summaries shown under each entry; null shows the entries alone. */
    public void setEntrySummarys(CharSequence[] summarys) {
        mEntrySummarys = summarys;
    }

    /** Keeps the dialog open on a pick until its OK button is pressed. */
    public void setShowPositiveButton() {
        mShowPositiveButton = true;
    }

    /** Shows the drawable as the icon of the last entry (the user's own choice). */
    public void mEntryIconsChange(Drawable drawable) {
        CharSequence[] entries = getEntries();
        if (entries == null || entries.length == 0) {
            return;
        }
        // Makes a new array when the entry count has changed, which drops any icons set earlier.
        // Other slots stay null and show no icon.
        if (mEntryIcons == null || mEntryIcons.length != entries.length) {
            mEntryIcons = new Drawable[entries.length];
        }
        mEntryIcons[entries.length - 1] = drawable;
    }

    public void setmPreviewColor(int color) {
        mPreviewColor = color;
        mHasPreviewColor = true;
    }

    /** Repaints the colour preview in the preference's row. */
    public void refreshPreviewColor() {
        if (mPreview != null) {
            // Shows the preview only after setmPreviewColor has been called. Before that, the
            // ColorDrawable still gets the default colour 0.
            mPreview.setVisibility(mHasPreviewColor ? View.VISIBLE : View.GONE);
            mPreview.setImageDrawable(new ColorDrawable(mPreviewColor));
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null && mHasPreviewColor) {
            // Reuses the preview unless the row view now holds a different frame. Clearing the
            // frame removes any other widget the layout put there.
            if (mPreview == null || mPreview.getParent() != frame) {
                frame.removeAllViews();
                mPreview = new ImageView(getContext());
                // 24dp in pixels, for example 72 px at density 3.0.
                int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
                frame.addView(mPreview, new LinearLayout.LayoutParams(size, size));
                frame.setVisibility(View.VISIBLE);
            }
            refreshPreviewColor();
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final CharSequence[] entries = getEntries();
        // Gives -1 when the value is null or is not among the entry values, so no row starts
        // checked.
        mClickedIndex = findIndexOfValue(getValue());
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.simple_list_item_single_choice, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                CharSequence text = entries[position];
                // Adds the summary on a second line only when one exists for this position. A
                // shorter summary array leaves the later rows with plain text.
                if (mEntrySummarys != null && position < mEntrySummarys.length && mEntrySummarys[position] != null) {
                    text = text + "\n" + mEntrySummarys[position];
                }
                row.setText(text);
                // A null icon clears any drawable left on a recycled row.
                Drawable icon = mEntryIcons != null && position < mEntryIcons.length ? mEntryIcons[position] : null;
                row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                return row;
            }
        };
        builder.setSingleChoiceItems(adapter, mClickedIndex, (dialog, which) -> {
            mClickedIndex = which;
            if (!mShowPositiveButton) {
                // Records a positive click in DialogPreference, so the dismiss that follows leads
                // to onDialogClosed(true) and the pick is saved right away.
                IconListPreference.this.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });
        if (mShowPositiveButton) {
            // The preference itself is the listener, so pressing OK records a positive result, and
            // the last tapped row is saved when the dialog closes.
            builder.setPositiveButton(android.R.string.ok, this);
        } else {
            builder.setPositiveButton(null, null);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        CharSequence[] values = getEntryValues();
        // Guards against the -1 "nothing picked" index and against value arrays shorter than the
        // entries. A cancelled dialog saves nothing.
        if (positiveResult && mClickedIndex >= 0 && values != null && mClickedIndex < values.length) {
            String value = values[mClickedIndex].toString();
            // A change listener can veto the value. If it does, the stored value and the summary
            // stay as they were.
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }
}
