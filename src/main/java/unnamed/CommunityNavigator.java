/*
 * Declares, as an ARouter provider, the community module's navigation calls: editor, topic, draft,
 * publish and web pages, plus a check for whether the studio can open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 社区模块提供的跳转方法
 */
public interface CommunityNavigator extends IProvider {

    void openEditorPage(Context context, String sourceWorkId, String from);

    void openTopicPage(Activity activity, String topicName);

    void openDraftPage(Activity context);

    boolean canOpenStudio(Context context);

    void openPublishPage(Activity context);

    void openWebPage(String url);
}
