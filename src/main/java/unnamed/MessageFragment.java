/*
 * Shows one like message as a vertical list of users. The fragment builds a RecyclerView with a
 * LikeMessageAdapter fed from messageItem and registers itself as the adapter's click listener.
 * Avatar taps go to the community user page and video taps to MessageTextUtils.openVideo.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.message.model.MessageItemInfo;

import java.util.ArrayList;

/**
 * The users of one like message (messageItem.detailList): a tap on an avatar opens the user, a
 * tap on the video opens it.
 */
public final class MessageFragment extends Fragment implements LikeMessageAdapter.ClickListener {
    /**
     * Set this before the view is created: onCreateView reads its category and detailList only
     * once, so later changes do not reach the list.
     */
    public MessageItemInfo messageItem = new MessageItemInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        LikeMessageAdapter adapter = new LikeMessageAdapter();
        adapter.category = messageItem.category;
        adapter.listener = this;
        // A null detail list shows as an empty list.
        adapter.setDataList(messageItem.detailList != null ? messageItem.detailList : new ArrayList<>());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onAvatarClick(String auid, String nickName) {
        CommunityRouter.openUserPage((Activity) getActivity(), 7, auid, nickName);
    }

    @Override
    public void onVideoClick(String videoId, String veVersion) {
        MessageTextUtils.openVideo(getActivity(), videoId, veVersion);
    }
}
