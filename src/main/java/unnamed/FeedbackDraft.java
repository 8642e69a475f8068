/*
 * Plain mutable holder for one feedback submission: issue type, text, contact details, image and
 * screenshot paths, and device, app and locale fields. Every field starts as null or 0.
 */
package unnamed;

import com.selvanex.teldedex.component.feedback.model.FeedbackContactInfo;

import java.util.List;

public final class FeedbackDraft {

    public int type;

    public String description;

    public String contact;

    public String language;

    public String appVersion;

    public String deviceModel;

    public List<String> imagePaths;

    public String screenshotPath;

    public List<FeedbackContactInfo> contacts;

    public String osVersion;

    public String appId;

    public String country;
}
