/*
 * Equal letters return 0 first, so two "#" apps tie. Otherwise "#" sorts last and other letters
 * follow String.compareTo.
 */
package common;

import com.valdera.jz.bean.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by their section letters, with "#" after every letter.
 */
public class LetterComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo a, AppInfo b) {
        if (a.letters.equals(b.letters)) {
            return 0;
        }
        if ("#".equals(a.letters)) {
            return 1;
        }
        if ("#".equals(b.letters)) {
            return -1;
        }
        // compareTo orders by UTF-16 code, so upper-case letters come before lower-case ones.
        return a.letters.compareTo(b.letters);
    }
}
