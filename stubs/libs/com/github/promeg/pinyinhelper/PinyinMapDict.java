// Stand-in for TinyPinyin: PinyinMapDict, a user dictionary of words and their syllables.
package com.github.promeg.pinyinhelper;

import java.util.Map;
import java.util.Set;

public abstract class PinyinMapDict {
    /** Word to the pinyin of each of its characters, e.g. "重庆" to {"CHONG", "QING"}. */
    public abstract Map<String, String[]> mapping();

    public Set<String> words() {
        return mapping().keySet();
    }

    public String[] toPinyin(String word) {
        return mapping().get(word);
    }
}
