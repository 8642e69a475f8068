package unnamed;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML text of an activity description made into styled text.
 */
public final class HtmlTextParser {
    private HtmlTextParser() {
    }

    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
    }
}
