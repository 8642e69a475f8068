/*
 * Callbacks the feedback-config screen implements so its data source can read the host Context and
 * push contact options, screenshots, an error text or the switch to loaded content.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;
import com.selvanex.teldedex.component.feedback.model.FBScreenshot;

import java.util.List;

public interface FeedbackConfigView extends BaseView {
    Context getHostContext();

    void showContactList(List<FBConfigModel.ContactInfoBean> list);

    void showContent();

    void showError(String str);

    void showScreenshots(List<FBScreenshot> list);
}
