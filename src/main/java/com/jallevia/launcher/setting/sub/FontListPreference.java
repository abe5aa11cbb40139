package com.jallevia.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.jallevia.launcher.data.SelfFontBean;
import com.jallevia.launcher.data.UserFonts;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the font of the icon labels from UserFonts' list (the system families and the fonts a scan
 * found in other apps), each row drawn in its own font. The pick is stored under the preference's
 * key as SelfFontBean.toPrefString(), which UserFonts reads.
 */
public class FontListPreference extends DialogPreference {
    /** A row's font, loaded once when the list is (re)built. */
    static final class TypeInfo {
        final Typeface typeface;
        final int typefaceStyle;

        TypeInfo(Typeface typeface, int typefaceStyle) {
            this.typeface = typeface;
            this.typefaceStyle = typefaceStyle;
        }
    }

    ArrayList<SelfFontBean> mArrayList = new ArrayList<>();
    List<TypeInfo> mTypeInfoList = new ArrayList<>();
    /**
     * -1 means no row is checked.
     */
    int mClickedDialogEntryIndex = -1;
    final PackageManager packageManager;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        packageManager = context.getPackageManager();
        resetArrayList();
    }

    /** Reads the font list again, after a scan found new fonts. */
    public void resetArrayList() {
        mArrayList = UserFonts.getFontList(getContext());
        mTypeInfoList = new ArrayList<>();
        for (SelfFontBean bean : mArrayList) {
            // Every typeface is loaded here, once per rebuild. mTypeInfoList keeps the same
            // indexes as mArrayList.
            mTypeInfoList.add(new TypeInfo(UserFonts.getTypefaceFromSelect(getContext(), bean.mFontName, bean.mStyle,
                    bean.mPackageName, bean.mPackagePath, bean.mFontPath, packageManager),
                    UserFonts.getFontStyleInte(bean.mStyle)));
        }
        SelfFontBean current = SelfFontBean.fromPrefString(getPersistedString(null));
        // The summary is null when nothing is stored or the stored string does not parse.
        setSummary(current != null ? current.mShowStr : null);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        String current = getPersistedString(null);
        mClickedDialogEntryIndex = -1;
        for (int i = 0; i < mArrayList.size(); i++) {
            // Matches by the stored pref string. There is no break, so with duplicates the last
            // match is checked.
            if (mArrayList.get(i).toPrefString().equals(current)) {
                mClickedDialogEntryIndex = i;
            }
        }
        builder.setSingleChoiceItems(new FontListAdapter(this), mClickedDialogEntryIndex, (dialog, which) -> {
            mClickedDialogEntryIndex = which;
            SelfFontBean bean = mArrayList.get(which);
            String value = bean.toPrefString();
            // If the listener vetoes, nothing is stored, but the dialog still closes.
            if (callChangeListener(value)) {
                persistString(value);
                setSummary(bean.mShowStr);
                // Applies the new font to the icon labels right away.
                UserFonts.setTypefaceFromSelectFromAllIconFontString(getContext());
            }
            dialog.dismiss();
        });
        // No confirm button: a tap on a row is the pick.
        builder.setPositiveButton(null, null);
    }
}
