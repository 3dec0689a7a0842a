// Stand-in for TinyPinyin: Pinyin, upper-case toneless pinyin from pinyin4j, where words in the
// configured dictionaries take the dictionary's syllables (for polyphones).
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinMapDict> dicts = Collections.emptyList();

    private Pinyin() {
    }

    public static final class Config {
        private final List<PinyinMapDict> dicts = new ArrayList<>();

        public Config with(PinyinMapDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Uses the config's dictionaries from now on; null clears them. */
    public static void init(Config config) {
        dicts = config == null ? Collections.<PinyinMapDict>emptyList() : new ArrayList<>(config.dicts);
    }

    private static String[] readings(char c) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first reading of a Chinese character, else the character itself. */
    public static String toPinyin(char c) {
        if (c == '\u3007') {
            return "LING";
        }
        String[] readings = readings(c);
        return readings != null && readings.length > 0 ? readings[0] : String.valueOf(c);
    }

    /** Each character (or dictionary syllable) in turn, joined by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String word = null;
            String[] wordPinyin = null;
            for (PinyinMapDict dict : dicts) {
                for (String candidate : dict.words()) {
                    if (candidate != null && !candidate.isEmpty() && str.startsWith(candidate, i)
                            && (word == null || candidate.length() > word.length())) {
                        String[] pinyin = dict.toPinyin(candidate);
                        if (pinyin != null && pinyin.length == candidate.length()) {
                            word = candidate;
                            wordPinyin = pinyin;
                        }
                    }
                }
            }
            if (word != null) {
                Collections.addAll(parts, wordPinyin);
                i += word.length();
            } else {
                parts.add(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return String.join(separator == null ? "" : separator, parts);
    }
}
