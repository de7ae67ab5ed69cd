/*
 * Walks the text char by char. For each one it asks pinyin4j for the readings, with the format set
 * to lower case and no tone mark. The first reading is appended, and a char with no readings is
 * appended unchanged. For example, "中国 A" gives "zhongguo A".
 */
package common;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of a text on pinyin4j: each Chinese character becomes its first reading (lower case, no
 * tone), every other character stays as it is.
 */
public class PinyinHelper {

    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Stays null when pinyin4j refuses the format, so the character is then kept as it is.
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // pinyin4j answers null for a character that is not Chinese. A character with several
            // readings contributes only the first.
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
