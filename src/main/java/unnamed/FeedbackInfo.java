package unnamed;

import java.util.List;

/** Settings of the feedback H5 pages: extra page features, the title bar, the language and the country they report. */
public class FeedbackInfo {
    private List<PageFeature> messages;
    private TitleBar issue;
    private String appKey;
    private String locale;

    public List<PageFeature> getMessages() {
        return messages;
    }

    public TitleBar getIssue() {
        return issue;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getLocale() {
        return locale;
    }
}
