/*
 * Callbacks for a feedback detail screen: it supplies its host Context and receives the chat list
 * or an error text.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel;

import java.util.List;

public interface FeedbackDetailView extends BaseView{

    Context getHostContext();

    void showChatList(List<FBDetailModel.ChatListBean> list);

    void showError(String str);
}
