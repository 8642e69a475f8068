package unnamed;

/** The answer to a page's prompt dialog (as android.webkit.JsPromptResult). */
public interface JsPromptResultType extends JsResultType {
    void confirm(String result);
}
