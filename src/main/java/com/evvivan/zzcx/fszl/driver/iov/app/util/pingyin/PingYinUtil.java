/*
 * Converts Chinese text to pinyin through the shared HanziToPinyin converter, keeping a static map
 * of token lists keyed by input string so repeated conversions skip the converter. getPingYin
 * joins every token, upper-casing the target of tokens whose type is 2 and keeping the source text
 * of all others. converterToFirstSpell looks only at the first character, first swapping it
 * through HanziToPinyin.SPECIAL, and returns the upper-cased first letter of its pinyin. The cache
 * is a plain HashMap that grows with each distinct input.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.pingyin;

import java.util.ArrayList;
import java.util.HashMap;

public final class PingYinUtil {
    private static final HanziToPinyin HANZI_TO_PINYIN = HanziToPinyin.getInstance();
    /**
     * A null result from the converter is stored but reads back as null, so such inputs go through
     * the converter again on every call.
     */
    private static final HashMap<String, ArrayList<HanziToPinyin.Token>> PINYIN_CACHE = new HashMap<>();


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @return 拼音
     */
    public static String getPingYin(String str) {
        if (str == null || str.length() < 1) {
            return "";
        }
        ArrayList<HanziToPinyin.Token> tokenList = PINYIN_CACHE.get(str);
        if (tokenList == null) {
            tokenList = HANZI_TO_PINYIN.get(str);
            PINYIN_CACHE.put(str, tokenList);
        }
        String pinyin = "";
        if (tokenList != null && tokenList.size() > 0) {
            for (HanziToPinyin.Token token : tokenList) {
                if (token != null) {
                    // Tokens of type 2 add their target upper-cased and any other type adds its
                    // source unchanged; for example, tokens [type 2 "zhang", other "3"] give
                    // "ZHANG3".
                    if (token.type != 2) {
                        if (token.source != null) {
                            pinyin += token.source;
                        }
                    } else {
                        String py = token.target;
                        if (py != null) {
                            pinyin += py.toUpperCase();
                        }
                    }
                }
            }
        }
        return pinyin;
    }


    /**
     * 中文-->获取首字母
     */
    public static String converterToFirstSpell(String str) {
        if (str == null || str.length() < 1) {
            return "";
        }
        // Only the first UTF-16 unit is converted; the rest of the string is ignored.
        String sub = str.substring(0, 1);
        if (HanziToPinyin.SPECIAL.containsKey(sub)) {
            sub = HanziToPinyin.SPECIAL.get(sub);
        }
        ArrayList<HanziToPinyin.Token> tokenList = PINYIN_CACHE.get(sub);
        if (tokenList == null) {
            tokenList = HANZI_TO_PINYIN.get(sub);
            PINYIN_CACHE.put(sub, tokenList);
        }
        if (tokenList != null && tokenList.size() > 0) {
            HanziToPinyin.Token token = tokenList.get(0);
            if (token != null && token.type == 2) {
                String py = token.target;
                if (py != null && py.length() > 0) {
                    py = py.substring(0, 1);
                    return py.toUpperCase();
                }
            }
        }
        // Falls back to the first character, already replaced through SPECIAL if it was listed
        // there.
        return sub;
    }
}
