package com.jallevia.launcher.util;

import android.content.Context;
import android.icu.text.AlphabeticIndex;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The section (index letter) of an app title for the alphabetical app list, from the platform's
 * alphabetic index for the user's languages plus English: "A".."Z", the letters of other scripts,
 * and "#" for titles that start with no letter.
 */
public class AlphabeticIndexCompat {
    private static final String MID_DOT = "\u2219";
    private final AlphabeticIndex.ImmutableIndex mIndex;

    public AlphabeticIndexCompat(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        // The first locale decides the index's own ordering and the others only add their labels.
        // English comes last so Latin titles always reach "A".."Z".
        AlphabeticIndex index = new AlphabeticIndex(locales.isEmpty() ? Locale.ENGLISH : locales.get(0));
        for (int i = 1; i < locales.size(); i++) {
            index.addLabels(locales.get(i));
        }
        index.addLabels(Locale.ENGLISH);
        mIndex = index.buildImmutableIndex();
    }

    public String computeSectionName(CharSequence title) {
        // A null or blank title gets the "" section.
        String s = title == null ? "" : title.toString().trim();
        if (s.isEmpty()) {
            return "";
        }
        String label = mIndex.getBucket(mIndex.getBucketIndex(s)).getLabel();
        // Blank, mid-dot and ellipsis labels are the index's catch-all buckets rather than
        // letters, so the section comes from the title's first code point instead.
        if (TextUtils.isEmpty(label.trim()) || MID_DOT.equals(label) || "\u2026".equals(label)) {
            int cp = s.codePointAt(0);
            // Digits, symbols and emoji go to "#". Any other letter becomes its own upper-case
            // section, e.g. "é" gives "É".
            if (Character.isDigit(cp) || !Character.isLetter(cp)) {
                return "#";
            }
            return new String(Character.toChars(Character.toUpperCase(cp)));
        }
        return label;
    }
}
