// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin); that library is not served by any registry. Hands on to pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of single Chinese characters, upper case without tones (e.g. '中' gives "ZHONG"); a
 * character with several readings gives its first one.
 */
public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    private static String[] readings(char c) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether c is a Chinese character that has a pinyin reading (〇 counts). */
    public static boolean isChinese(char c) {
        if (c == '\u3007') {
            return true;
        }
        if (c < '\u4E00' || c > '\u9FA5') {
            return false;
        }
        String[] readings = readings(c);
        return readings != null && readings.length > 0;
    }

    /** The pinyin of c in upper case, or c itself as a string when it is not Chinese. */
    public static String toPinyin(char c) {
        if (c == '\u3007') {
            return "LING";
        }
        if (isChinese(c)) {
            return readings(c)[0];
        }
        return String.valueOf(c);
    }
}
