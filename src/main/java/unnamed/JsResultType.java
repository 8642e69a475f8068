package unnamed;

/** The answer to a page's alert/confirm dialog (as android.webkit.JsResult). */
public interface JsResultType {
    void confirm();

    void cancel();
}
