package unnamed;

/**
 * Text from the server as it is shown: null becomes "", and the HTML entities the server escapes
 * (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;#39;) are turned back into their characters.
 */
public final class TextSanitizer {
    private TextSanitizer() {
    }

    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        if (text.indexOf('&') < 0) {
            return text;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }
}
