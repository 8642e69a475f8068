/*
 * Finds hashtags in text and locates given words in it. extractHashtags runs the open hashtag
 * pattern through findAllMatches and returns every match in order. findRanges maps words to
 * inclusive start and end index pairs, and uses indexOfUnmatched so a repeated word claims a new
 * start each time.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HashtagUtils {
    /**
     * Returns the first start of target not yet in usedIndexes, stepping one char past each used
     * hit, or -1 when none remain. E.g. text "#a #a" with used [0] skips 0 and gives 3.
     */
    private static int indexOfUnmatched(String text, String target, List<Integer> usedIndexes) {
        int indexOf = text.indexOf(target);
        while (indexOf >= 0) {
            if (!usedIndexes.contains(Integer.valueOf(indexOf))) {
                return indexOf;
            }
            indexOf = text.indexOf(target, indexOf + 1);
        }
        return indexOf;
    }

    /**
     * Open form is # then one or more chars other than space, @ or newline, e.g. "#cat dog" yields
     * "#cat". Closed form also needs a trailing #, e.g. "#cat#".
     */
    public static String hashtagRegex(boolean closed) {
        return !closed ? "#[^ @\\n]+" : "#[^#\\s\\n]*([^\\s#])+[^#\\s\\n]*#";
    }

    public static ArrayList<int[]> findRanges(String text, String[] words) {
        ArrayList<int[]> ranges = new ArrayList<>();
        if (!TextUtils.isEmpty(text) && words != null) {
            ArrayList<Integer> usedIndexes = new ArrayList<>();
            for (String word : words) {
                int[] range = new int[2];
                range[0] = indexOfUnmatched(text, word, usedIndexes);
                if (range[0] >= 0) {
                    // The end index is inclusive: word "#ab" found at 2 gives the range [2, 4].
                    // Words not found add no entry, so the result can be shorter than words.
                    range[1] = (range[0] + word.length()) - 1;
                    ranges.add(range);
                    usedIndexes.add(Integer.valueOf(range[0]));
                }
            }
        }
        return ranges;
    }

    /**
     * Null or empty text returns null, not an empty list, so callers must check for null.
     */
    public static List<String> extractHashtags(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return findAllMatches(text, hashtagRegex(false));
    }

    private static List<String> findAllMatches(String text, String regex) {
        if (text != null) {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            boolean find = matcher.find();
            ArrayList<String> matches = new ArrayList<>();
            while (find) {
                matches.add(matcher.group());
                find = matcher.find();
            }
            return matches;
        }
        return null;
    }
}
