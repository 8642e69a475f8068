/*
 * Runs paged video searches and keeps their state per search tag. searchVideos requests the page
 * after state.page on an IO thread and turns each returned bean into a VideoDetailInfo through
 * buildVideoInfo. It appends the results to the videos already held. On the main thread it then
 * caches the state under its tag and reports success. The SearchState passed in is changed in
 * place, so callers see page, total, videos and blocked update on that same object.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.search.api.model.SearchVideoResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SearchVideoManager
{
    private static SearchVideoManager instance;
    private List<VideoDetailInfo> videoList = null;
    /**
     * A plain HashMap keyed by tag. It is written in the main-thread onSuccess and read or cleared
     * by getSearchState and removeSearchState.
     */
    private Map<String, SearchState> searchStates;

    /**
     * Copies the bean into a new VideoDetailInfo. It sanitises the nickname, title and
     * description, derives display text, span text and sizes through VideoDetailStore, and looks
     * up the liked state by puid. Every video from one response shares the same traceID.
     */
    private static VideoDetailInfo buildVideoInfo(Context context, SearchVideoResult.VideosBean bean, String traceID)
    {
      VideoDetailInfo info = new VideoDetailInfo();
      info.traceID = traceID;
      info.strOwner_uid = bean.auid;
      info.strOwner_nickname = bean.nickName;
      if (info.strOwner_nickname != null) {
          // Only the nickname is trimmed before sanitising; the title and description are
          // sanitised as they arrive.
          info.strOwner_nickname = TextSanitizer.sanitize(info.strOwner_nickname.trim());
      }
      info.strOwner_avator = bean.userLogoUrl;
      info.nOwner_level = bean.studioGrade;
      info.strTitle = TextSanitizer.sanitize(bean.title);
      info.strPublishtime = bean.publishTime;
      info.strCoverURL = bean.coverUrl;
      info.strSmallCoverURL = bean.smallCover;
      info.nDuration = VideoDetailStore.parseDurationToMillis(bean.duration);
      info.nWidth = bean.width;
      info.nHeight = bean.height;
      info.strCreatetime = bean.shootTime;
      info.strDesc = TextSanitizer.sanitize(bean.desc);
        if (!TextUtils.isEmpty(info.strDesc))
        {
          if (info.strDesc.endsWith(" ")) {
              // Trimming removes spaces at both ends, but one trailing space is put back if there
              // was one: "  hello  " becomes "hello ", while "  hello" becomes "hello".
              info.strDesc = (info.strDesc.trim() + " ");
          } else {
              info.strDesc = info.strDesc.trim();
          }
          boolean isInChina = AppStateModel.getInstance().isInChina();
          // strDescForDisplay stays unset when the description is empty.
          info.strDescForDisplay = HtmlStripper.strip(info.strDesc, isInChina);
        }
        info.nLikeCount = bean.likeCount;
        info.nPlayCount = bean.playCount;
        info.nShareCount = bean.forwardCount;
        info.strPuid = bean.puid;
        info.strPver = bean.ver;
        info.strViewURL = bean.viewUrl;
        info.strMp4URL = bean.videoPath;
      int nViewparms = bean.downloadFlag;
        // Any non-zero downloadFlag is stored as the fixed value 1073741824, and zero stays zero.
        if (nViewparms != 0) {
            nViewparms = 1073741824;
        }
        info.nViewparms = nViewparms;
        // The comment count is stored as its decimal string.
        info.strCommentCount = ("" + bean.commentCount);
      String tags = bean.tags;
        if (!TextUtils.isEmpty(tags)) {
            // Tags arrive comma-separated, so "a,b" gives ["a", "b"]. A null or empty string
            // leaves videoTagArray unset.
            info.videoTagArray = tags.split(",");
        }
        info.bLiked = LikeManager.getInstance().isLiked(info.strPuid);
        info.nFollowState = bean.followState;
        info.lUpdateTime = System.currentTimeMillis();
        info.bAuthentication = "1".equals(bean.authentication);
        info.bExcellentCreator = "1".equals(bean.excellentCreator);
      // The download list and the statistics object are turned back into JSON strings with Gson,
      // then parsed into info by VideoDetailStore.
      VideoDetailStore.parseDownloadInfo(info, new Gson().toJson(bean.videoDownloadInfoList));
      VideoDetailStore.parseStatisticsInfo(info, new Gson().toJson(bean.statisticsInfo));
        info.mSpannableTextInfo = VideoDetailStore.buildSpannableText(context, info.strDesc);
        VideoDetailStore.computeRecyVideoSize(info);
      String refer = bean.refer;
      info.refer = bean.refer;
        VideoDetailStore.applyUserRefers(context, info, refer);
        return info;
    }

    private SearchVideoManager()
    {
        this.videoList = Collections.synchronizedList(new ArrayList());
        this.searchStates = new HashMap();
    }

    /**
     * Reads the integer stored under the key "SearchedVideoCount" in the KeyValueMap provider.
     * Returns 0 when there is no cursor or no row.
     */
    public static int getSearchedVideoCount(Context context)
    {
        Cursor cursor = context.getContentResolver().query(ProviderConfig.getUri("KeyValueMap"), new String[] { "value" }, "key = ?", new String[] { "SearchedVideoCount" }, null);
        int count = 0;
        if (cursor != null)
        {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    public static SearchVideoManager getInstance()
    {
        synchronized (SearchVideoManager.class)
        {
            if (instance == null) {
                instance = new SearchVideoManager();
            }
            return instance;
        }
    }

    public final SearchVideoManager.SearchState getSearchState(String tag)
    {
        return this.searchStates.get(tag);
    }

    /**
     * Requests page state.page + 1 for state.tag with state.sortType. The map step runs on an IO
     * scheduler and changes state.page there, and on the first page state.total as well.
     * state.videos is replaced only on the main thread. The callback may be null.
     */
    public final void searchVideos(final Context context, final SearchState state, final RequestCallback<SearchState> callback)
    {
        SearchServiceClient.searchVideos(state.tag, state.page + 1, state.sortType).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function()
        {
            @Override
            public final Object apply(Object response) throws Exception {
                SearchVideoResult result = (SearchVideoResult)((ApiResponse2)response).data;
                String traceID = result.traceId;
                // page advances before the list is built. Reaching 1 marks the first response,
                // whose total is kept; later pages leave total as the first page reported it.
                state.page += 1;
              if (state.page == 1) {
                  state.total = result.total;
              }
              // The new list starts with the earlier pages' videos, so state.videos always holds
              // everything loaded: 20 held plus 20 returned gives 40.
              List list = new ArrayList();
              if (state.videos != null) {
                  list.addAll(state.videos);
              }
              if (result.videos != null)
              {
                Iterator<SearchVideoResult.VideosBean> iterator = result.videos.iterator();
                while (iterator.hasNext())
                {
                    SearchVideoResult.VideosBean bean = iterator.next();
                    if (bean != null)
                    {
                        VideoDetailInfo info = buildVideoInfo(context, bean, traceID);
                        // This runs only for the "new" sort with both trace values set. A traceID
                        // "a_b_c" with trace "t" gives "explore_b|new|t", and a traceID without an
                        // underscore sets nothing.
                        if ((TextUtils.equals(state.sortType, "new"))
                                && (!TextUtils.isEmpty(traceID))
                                && (!TextUtils.isEmpty(state.trace)))
                        {
                            String[] parts = traceID.split("_");
                            if (parts.length >= 2) {
                                info.traceRec = ("explore_" + parts[1] + "|new|" + state.trace);
                            }
                        }
                        list.add(info);
                        // Each author's business, creator and SVIP data from the bean go into
                        // their caches, keyed by auid.
                        UserBusinessManager.getInstance().updateBusinessInfo(bean.auid, bean.businessJson);
                        UserBusinessManager.getInstance().putExtra(bean.auid, bean.videoCreatorInfo);
                        SvipInfoCache.getInstance().setSvip(bean.auid, bean.userSvipFlag);
                    }
                }
              }
                return list;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<VideoDetailInfo>>()
        {
            @Override
            public final void onSubscribe(Disposable disposable) {}

            @Override
            public final void onSuccess(List<VideoDetailInfo> videos)
            {
                // The state is cached only on success, so getSearchState returns null for a tag
                // whose searches have never succeeded.
                SearchVideoManager.this.searchStates.put(state.tag, state);
                state.videos = videos;
              if (callback != null) {
                  callback.onRequestResult(true, state);
              }
            }

            @Override
            public final void onError(Throwable error)
            {
                try
                {
                    // The error message is parsed as JSON. Anything that fails to parse is only
                    // printed, and the callback still reports failure.
                    JsonParams errorJson = new Gson().fromJson(error.getMessage(), JsonParams.class);
                    // error code 870 marks a blocked search
                    if ((errorJson != null) && (errorJson.has("errorCode")) && (errorJson.get("errorCode").getAsInt() == 870)) {
                        state.blocked = true;
                    }
                }
                catch (Exception parseError)
                {
                    parseError.printStackTrace();
                }
                if (callback != null) {
                    callback.onRequestResult(false, state);
                }
            }
        });
    }

    /**
     * After this, getSearchState returns null for the tag until the next successful search.
     */
    public final void removeSearchState(String tag)
    {
        this.searchStates.remove(tag);
    }

    /**
     * Mutable paging state for one tag. page counts the pages received, total comes from the first
     * page, and onError sets blocked.
     */
    public static final class SearchState
    {
        public String tag;
        public String trace;
        public List<VideoDetailInfo> videos;
        public int page;
        public int total;
        public String sortType;
        public boolean blocked;
    }
}
