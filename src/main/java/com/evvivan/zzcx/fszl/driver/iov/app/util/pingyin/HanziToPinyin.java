package com.evvivan.zzcx.fszl.driver.iov.app.util.pingyin;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 汉字转拼音首字母。
 * The 3755 level-1 hanzi of GB2312 (codes 0xB0A1 to 0xD7F9) are stored in pinyin order, so the
 * block a character's code falls in gives its initial letter: 北 is 0xB1B1, inside B's block.
 * A PINYIN token's target holds that upper-case initial only. Other hanzi give UNKNOWN tokens.
 */
public class HanziToPinyin {

    /**
     * 多音字或二级字库的字，换成同音的一级字再查，例如"重庆"读chong。
     */
    public static final HashMap<String, String> SPECIAL = new HashMap<>();

    static {
        SPECIAL.put("重", "崇");
    }

    private static final Charset GB2312 = Charset.forName("GB2312");

    // 每个首字母的第一个GB2312编码
    private static final int[] LETTER_START_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    // 一级汉字的最后一个编码
    private static final int LAST_LEVEL1_CODE = 0xD7F9;

    private static HanziToPinyin sInstance;

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * One token per character: ASCII gives LATIN, a level-1 hanzi gives PINYIN, anything else
     * gives UNKNOWN. For LATIN and UNKNOWN tokens target equals source.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            String source = String.valueOf(input.charAt(i));
            if (input.charAt(i) < 128) {
                tokens.add(new Token(Token.LATIN, source, source));
                continue;
            }
            char letter = getInitial(SPECIAL.containsKey(source) ? SPECIAL.get(source) : source);
            if (letter != 0) {
                tokens.add(new Token(Token.PINYIN, source, String.valueOf(letter)));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        return tokens;
    }

    /**
     * Returns 0 when the character is not a level-1 hanzi.
     */
    private static char getInitial(String hanzi) {
        byte[] bytes = hanzi.getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < LETTER_START_CODES[0] || code > LAST_LEVEL1_CODE) {
            return 0;
        }
        int index = LETTER_START_CODES.length - 1;
        while (code < LETTER_START_CODES[index]) {
            index--;
        }
        return LETTERS.charAt(index);
    }

    /**
     * 转换结果的一段
     */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        // 原字符
        public String source;
        // 拼音首字母（PINYIN），其他类型同source
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
