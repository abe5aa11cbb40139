package com.midelor;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (without tone marks), so app titles can be found by
 * typing latin letters; one space between syllables. Other text passes through unchanged.
 */
public class PinyinConverter {
    private static PinyinConverter sInstance;

    private Transliterator mTransliterator;

    private PinyinConverter() {
        try {
            // Han-Latin gives pinyin with tone marks, and Latin-ASCII then strips the marks.
            // android.icu Transliterator exists only from Android 10; catching Throwable also
            // covers a missing class.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Throwable e) {
            // With no transliterator, toPinyin returns text unchanged.
            mTransliterator = null;
        }
    }

    public static synchronized PinyinConverter getInstance() {
        if (sInstance == null) {
            sInstance = new PinyinConverter();
        }
        return sInstance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        // Text without Han characters is returned as is, with its spacing untouched.
        if (mTransliterator == null || !hasHan(text)) {
            return text;
        }
        // One shared instance serves all callers, so each transliteration runs under its lock.
        synchronized (this) {
            // Runs of spaces or line breaks become a single space, and both ends are trimmed.
            return mTransliterator.transliterate(text).replaceAll("\\s+", " ").trim();
        }
    }

    /** Same as {@link #toPinyin(String)}. */
    public String convert(String text) {
        return toPinyin(text);
    }

    private static boolean hasHan(String text) {
        // Walks code points, not chars, so characters outside the BMP are tested whole instead of
        // as surrogate halves.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
