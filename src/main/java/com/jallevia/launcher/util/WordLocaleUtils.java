package com.jallevia.launcher.util;

import com.midelor.PinyinConverter;

import java.util.Locale;

/**
 * The latin letter a title sorts under: for Chinese the first letter of its pinyin, else the
 * title's first character.
 */
public class WordLocaleUtils {
    private static WordLocaleUtils sInstance;

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /** The title with its first character replaced by its latin letter, upper case. */
    public String getFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Takes a whole code point, so a character stored as a surrogate pair is converted and cut
        // off in one piece; next is then 1 or 2.
        int first = text.codePointAt(0);
        int next = Character.charCount(first);
        String head = new String(Character.toChars(first));
        String pinyin = PinyinConverter.getInstance().toPinyin(head).trim();
        // Only an ASCII letter from the pinyin replaces the character, so anything the converter
        // leaves empty or non-latin keeps its own first character.
        if (!pinyin.isEmpty() && Character.isLetter(pinyin.charAt(0)) && pinyin.charAt(0) < 128) {
            head = pinyin.substring(0, 1);
        }
        return head.toUpperCase(Locale.ROOT) + text.substring(next);
    }
}
