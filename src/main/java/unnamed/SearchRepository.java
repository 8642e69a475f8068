/*
 * Keeps the latest tag, user and video search results as a process-wide singleton, filling them
 * from background requests and announcing each update by posting a WordHolder event of
 * "search_tag", "search_user" or "search_video" on EventBus. User and video searches page: a first
 * call starts a fresh model or parameter set, and later calls request the next page and append to
 * the results already held. The loading flags make a call made while a request is still running
 * return without doing anything. Video searches are finished by VideoSearchCallback,
 * VideoSearchMapper and VideoSearchSubscriber, which write videoModel and videoParams back and
 * clear videoLoading.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;
import com.selvanex.teldedex.community.search.api.model.SearchUserResult;
import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class SearchRepository {
    private static volatile SearchRepository instance;
    public List<SearchTagInfo> tagList;
    private boolean userLoading;
    public SearchUserListModel userModel;
    boolean videoLoading;
    SearchVideoManager.SearchState videoParams;

    public SearchVideoListModel videoModel;

    /**
     * Wraps text in a Section and highlights only the first match of keyword. For example, "abcab"
     * with keyword "ab" gets one highlight at index 0. Empty or null text gives an empty Section.
     */
    static Section highlightKeyword(String text, String keyword, int color) {
        if (TextUtils.isEmpty(text)) {
            return new Section("");
        }
        Section section = new Section(text);
        int index = text.indexOf(keyword);
        if (index >= 0) {
            section.addItem(keyword, index, color);
        }
        return section;
    }

    private SearchRepository() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static SearchRepository getInstance() {
        if (instance == null) {
            synchronized (SearchRepository.class) {
                if (instance == null) {
                    instance = new SearchRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The event is posted on the IO thread in every case, and an error leaves an empty list so
     * listeners do not see an old result. Each tag is stripped of HTML before the keyword is
     * highlighted in it.
     */
    public final void searchTags(final Context context, final String keyword) {
        TagRequests.getApi().flatMap(new TagSearchCall(keyword))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<SearchTagInfo>>() {
                    @Override
                    public final void onSuccess(List<SearchTagInfo> tagList) {
                        int baseColor = context.getResources().getColor(R.color.color_ff5e13);
                        for (SearchTagInfo tagInfo : tagList) {
                            tagInfo.displayText = highlightKeyword(HtmlStripper.strip(tagInfo.tag), keyword, baseColor);
                        }
                        SearchRepository.this.tagList = tagList;
                        EventBus.getDefault().post(new WordHolder("search_tag"));
                    }

                    @Override
                    public final void onError(Throwable e) {
                        SearchRepository.this.tagList = new ArrayList<>();
                        EventBus.getDefault().post(new WordHolder("search_tag"));
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }
                });
    }

    public final void searchUsers(final Context context, final String keyword, boolean isFirst) {
        if (userLoading) {
            return;
        }
        if (isFirst || userModel == null) {
            userModel = new SearchUserListModel();
        }
        // The request asks for the page after the model's current pageNum, and earlier users are
        // copied before it starts. Replies are built from this snapshot rather than from
        // userModel.
        final int callPage = userModel.pageNum + 1;
        final List<SearchUserListModel.UserBean> cacheUserList = new ArrayList<>();
        if (userModel.userList != null && !userModel.userList.isEmpty()) {
            cacheUserList.addAll(userModel.userList);
        }
        userLoading = true;
        SearchServiceClient.getSearchService().flatMap(new UserSearchCall(keyword, callPage))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SingleObserver<SearchUserResult>() {
                    @Override
                    public final void onSuccess(SearchUserResult searchUserResult) {
                        // A null reply clears the loading flag without posting an event, so the
                        // old userModel stays as it was.
                        if (searchUserResult == null || searchUserResult.users == null) {
                            userLoading = false;
                            return;
                        }
                        SearchUserListModel tmpModel = new SearchUserListModel();
                        tmpModel.keyword = keyword;
                        tmpModel.userList = new ArrayList<>();
                        tmpModel.pageNum = callPage;
                        // Page 1 starts from an empty list, and later pages put the cached earlier
                        // users first.
                        if (tmpModel.pageNum > 1) {
                            tmpModel.userList.addAll(cacheUserList);
                        }
                        int filterColor = context.getResources().getColor(R.color.color_ff5e13);
                        for (SearchUserResult.UsersBean qResult : searchUserResult.users) {
                            SearchUserListModel.UserBean user = new SearchUserListModel.UserBean();
                            user.auid = qResult.auidDigit;
                            user.auiddgest = qResult.auid;
                            user.avatarUrl = qResult.profileImageUrl;
                            user.fansCount = qResult.fansCount;
                            user.name = qResult.nickName;
                            user.spanName = highlightKeyword(qResult.nickName, keyword, filterColor);
                            // a locally known follow state takes precedence over the server value
                            FollowManager followManager = FollowManager.getInstance();
                            int isFollowed = qResult.isFollowed;
                            // A negative local state counts as unknown, so only then is the
                            // server's isFollowed used.
                            if (followManager.getFollowState(qResult.auid) >= 0) {
                                isFollowed = followManager.getFollowState(qResult.auid);
                            }
                            user.followState.set(isFollowed);
                            tmpModel.userList.add(user);
                            UserBusinessManager.getInstance().updateBusinessInfo(qResult.auid, qResult.businessJson);
                            UserBusinessManager.getInstance().putExtra(qResult.auid, qResult.videoCreatorInfo);
                            SvipInfoCache.getInstance().setSvip(qResult.auid, qResult.userSvipFlag);
                        }
                        // hasMore compares the total gathered so far with the server total. For
                        // example, 20 users against a total of 45 means more pages are left.
                        tmpModel.hasMore = tmpModel.userList.size() < searchUserResult.total;
                        userModel = tmpModel;
                        userLoading = false;
                        EventBus.getDefault().post(new WordHolder("search_user"));
                    }

                    // Errors only clear the flag, so listeners get no "search_user" event.
                    @Override
                    public final void onError(Throwable e) {
                        userLoading = false;
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }
                });
    }


    /**
     * Later pages reuse videoParams, which VideoSearchMapper swaps for the state returned by the
     * last request. A first search starts over with the keyword as tag and "hot" sorting.
     */
    public final void searchVideos(final Context context, String keyword, boolean isFirst) {
        if (videoLoading) {
            return;
        }
        if (isFirst || videoParams == null) {
            videoParams = new SearchVideoManager.SearchState();
            videoParams.tag = keyword;
            videoParams.sortType = "hot";
        }
        videoLoading = true;
        SearchVideoManager.getInstance().searchVideos(context, videoParams, new VideoSearchCallback(this, context));
    }
}
