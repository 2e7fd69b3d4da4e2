/*
 * Small text helpers: splitting on one character and parsing a decimal or hex integer with a
 * fallback.
 */
package unnamed;

import java.util.Vector;

public final class StringUtils {
    public static String[] split(String string, char c) {
        if (string == null)
            return null;
        int i = 0;
        Vector vector = new Vector();
        int j;
        // Without the delimiter, the whole string comes back untrimmed. Otherwise pieces are
        // trimmed and empty ones dropped, so " a~~b~" gives {"a", "b"}, and null is returned when
        // none remain.
        if ((j = string.indexOf(c)) < 0) {
            return new String[] {string };
        } else {
            String s;
            for (; j >= 0; j = string.indexOf(c, i)) {
                if ((s = string.substring(i, j).trim()).length() > 0)
                    vector.addElement(s);
                i = j + 1;
            }

            if (i <= string.length() - 1 && (s = string.substring(i).trim()).length() > 0)
                vector.addElement(s);
            String as[] = null;
            if (vector.size() > 0)
                as = new String[vector.size()];
            if (as != null)
                vector.copyInto(as);
            return as;
        }
    }

    public static int parseIntOr(String string, int i) {
        try {
            int j;
            // An 'x' after the first character means hex of the rest, so "0x1F" gives 31; null or
            // unparsable text returns i.
            if ((j = string.toLowerCase().indexOf('x')) > 0)
                return Integer.parseInt(string.substring(j + 1), 16);
            return Integer.parseInt(string);
        } catch (Exception exception) {
            return i;
        }
    }
}
