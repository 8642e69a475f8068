package unnamed;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Video descriptions carry topics ("#topic#", optionally wrapped in HTML tags); these helpers
 * strip the markup, find and format the topics.
 */
public final class HtmlStripper {
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern TOPIC = Pattern.compile("#([^#\\n]+)#");

    private HtmlStripper() {
    }

    /** The text without HTML tags and with entities resolved. */
    public static String strip(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return TextSanitizer.sanitize(TAG.matcher(text).replaceAll(""));
    }

    /** As strip(text); with keepTopics false the "#" marks of the topics are dropped too. */
    public static String strip(String text, boolean keepTopics) {
        String plain = strip(text);
        return keepTopics ? plain : TOPIC.matcher(plain).replaceAll("$1");
    }

    public static String stripForDisplay(String text, boolean keepTopics) {
        return strip(text, keepTopics);
    }

    public static String getPlainText(String text, boolean keepTopics) {
        return strip(text, keepTopics);
    }

    /** "topic" becomes "#topic#"; an already marked topic stays as it is. */
    public static String formatTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return "";
        }
        String t = topic.trim();
        return t.startsWith("#") && t.endsWith("#") && t.length() > 1 ? t : "#" + t.replace("#", "") + "#";
    }

    /** The topics of a text, with their "#" marks when withMarks. */
    public static List<String> findTopics(String text, boolean withMarks) {
        List<String> topics = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return topics;
        }
        Matcher m = TOPIC.matcher(strip(text));
        while (m.find()) {
            topics.add(withMarks ? m.group() : m.group(1));
        }
        return topics;
    }

    public static List<String> splitTags(String text, boolean withMarks) {
        return findTopics(text, withMarks);
    }

    public static List<String> extractKeywords(String text, boolean withMarks) {
        return findTopics(text, withMarks);
    }

    /** Where each occurrence of word starts in text. */
    public static List<Integer> findIndices(String text, String word) {
        List<Integer> indices = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(word)) {
            return indices;
        }
        int i = text.indexOf(word);
        while (i >= 0) {
            indices.add(i);
            i = text.indexOf(word, i + word.length());
        }
        return indices;
    }

    /** Where each of the words first occurs in text, as {start, end} (start -1 when it does not). */
    public static ArrayList<int[]> findOffsets(String text, String[] words) {
        ArrayList<int[]> offsets = new ArrayList<>();
        for (int i = 0; words != null && i < words.length; i++) {
            int start = text == null || words[i] == null ? -1 : text.indexOf(words[i]);
            offsets.add(new int[]{start, start < 0 ? -1 : start + words[i].length()});
        }
        return offsets;
    }
}
