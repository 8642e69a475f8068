/*
 * Fetches search suggestions for a keyword through SearchServiceClient and hands them to the
 * registered SuggestListener as SearchKeywordInfo lists. requestSuggest chooses one of four
 * request kinds by type and records the keyword. Each response callback stops if cancelled is set
 * or no listener is registered. The three text-suggestion callbacks also drop the whole response
 * when any suggestion lacks the recorded keyword. Because the singleton shares keyword, cancelled
 * and callback across all requests, a newer request changes the keyword that older responses are
 * checked against.
 */
package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchKeywordInfo;
import com.selvanex.teldedex.community.search.api.model.SuggestAllResult;
import com.selvanex.teldedex.community.search.api.model.SuggestResult;
import com.selvanex.teldedex.community.search.api.model.SuggestTagResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchSuggestManager
{
    private static SearchSuggestManager instance;
    /**
     * Checked first by every response callback, and reset to false by each requestSuggest.
     */
    public boolean cancelled;
    /**
     * Receives each accepted list; while it is null, all responses are ignored.
     */
    public SuggestListener callback;
    /**
     * Handles user suggestions (type 1). Each text becomes an entry with mode 1.
     */
    private ResultCallback<SuggestResult> suggestCallback = new ResultCallback<SuggestResult>()
    {
        @Override
        public final void onSuccess(SuggestResult result)
        {
            if ((SearchSuggestManager.this.cancelled) || (SearchSuggestManager.this.callback == null)) {
                return;
            }
            ArrayList<SearchKeywordInfo> suggestions = new ArrayList<>();
            Iterator<String> iterator = result.getSuggests().iterator();
            while (iterator.hasNext())
            {
                String suggestion = iterator.next();
                // a suggestion without the current keyword means the result is stale
                if (!suggestion.contains(SearchSuggestManager.this.keyword)) {
                    // Returning here drops everything already collected, so the listener gets no
                    // call at all rather than a partial list. With the keyword "cat", the
                    // suggestions ["cat toy", "dog"] produce no call.
                    return;
                }
                SearchKeywordInfo info = new SearchKeywordInfo();
                info.mode = 1;
                info.keyword = suggestion;
                suggestions.add(info);
            }
            SearchSuggestManager.this.callback.onSuggestResult(suggestions);
        }
    };
    /**
     * Applies the same keyword filter as suggestCallback, but to video suggestions (type 2), and
     * marks each entry with mode 2.
     */
    private ResultCallback<SuggestResult> suggestMode2Callback = new ResultCallback<SuggestResult>()
    {
        @Override
        public final void onSuccess(SuggestResult result)
        {
            if ((SearchSuggestManager.this.cancelled) || (SearchSuggestManager.this.callback == null)) {
                return;
            }
            ArrayList<SearchKeywordInfo> suggestions = new ArrayList<>();
            Iterator<String> iterator = result.getSuggests().iterator();
            while (iterator.hasNext())
            {
                String suggestion = iterator.next();
                if (!suggestion.contains(SearchSuggestManager.this.keyword)) {
                    return;
                }
                SearchKeywordInfo info = new SearchKeywordInfo();
                info.mode = 2;
                info.keyword = suggestion;
                suggestions.add(info);
            }
            SearchSuggestManager.this.callback.onSuggestResult(suggestions);
        }
    };
    /**
     * Handles mixed suggestions (type 0). A null result or list is ignored. Each entry's mode
     * follows its source: source 0 gives mode 1, and any other source gives mode 2.
     */
    private ResultCallback<SuggestAllResult> suggestAllCallback = new ResultCallback<SuggestAllResult>()
    {
        @Override
        public final void onSuccess(SuggestAllResult result)
        {
            if ((SearchSuggestManager.this.cancelled) || (SearchSuggestManager.this.callback == null) || (result == null) || (result.getSuggests() == null)) {
                return;
            }
            ArrayList<SearchKeywordInfo> suggestions = new ArrayList<>();
            Iterator<SuggestAllResult.SuggestsBean> iterator = result.getSuggests().iterator();
            while (iterator.hasNext())
            {
                SuggestAllResult.SuggestsBean bean = iterator.next();
                if (!bean.getText().contains(SearchSuggestManager.this.keyword)) {
                    return;
                }
                SearchKeywordInfo info = new SearchKeywordInfo();
                int mode;
                if (bean.getSource() == 0) {
                    mode = 1;
                } else {
                    mode = 2;
                }
                info.mode = mode;
                info.keyword = bean.getText();
                suggestions.add(info);
            }
            SearchSuggestManager.this.callback.onSuggestResult(suggestions);
        }
    };
    /**
     * Handles tag suggestions (type 3) without the keyword filter. Every tag is kept with its
     * video count, and a tag equal to the keyword moves to the front: with the keyword "cat", the
     * tags [cats, cat] become [cat, cats].
     */
    private ResultCallback<SuggestTagResult> tagSuggestCallback = new ResultCallback<SuggestTagResult>()
    {
        @Override
        public final void onSuccess(SuggestTagResult result)
        {
            if ((SearchSuggestManager.this.cancelled) || (SearchSuggestManager.this.callback == null)) {
                return;
            }
            ArrayList<SearchKeywordInfo> suggestions = new ArrayList<>();
            Iterator<SuggestTagResult.SuggestTagBean> iterator = result.tagList.iterator();
            while (iterator.hasNext())
            {
                SuggestTagResult.SuggestTagBean bean = iterator.next();
                SearchKeywordInfo info = new SearchKeywordInfo();
                info.mode = 2;
                info.keyword = bean.tag;
                info.count = bean.videoCount;
                // an exact match goes first
                if (info.keyword.equals(SearchSuggestManager.this.keyword)) {
                    suggestions.add(0, info);
                } else {
                    suggestions.add(info);
                }
            }
            if (SearchSuggestManager.this.callback != null) {
                SearchSuggestManager.this.callback.onSuggestResult(suggestions);
            }
        }
    };
    /**
     * Written by requestSuggest and read by the callbacks for filtering and ordering.
     */
    public String keyword = "";
    
    public static SearchSuggestManager getInstance()
    {
        if (instance == null) {
            instance = new SearchSuggestManager();
        }
        return instance;
    }

    private SearchSuggestManager() {}

    /**
     * Type 0 requests all kinds, 1 users, 2 videos and 3 tags, with count passed through
     * unchanged. Any other type sends no request but still resets cancelled and stores the
     * keyword.
     */
    public final void requestSuggest(String keyword, int type, int count)
    {
        if (type != 0)
        {
            if (type != 1)
            {
                if (type != 2)
                {
                    if (type == 3) {
                        SearchServiceClient.suggestTags(keyword, count, this.tagSuggestCallback);
                    }
                }
                else {
                    SearchServiceClient.suggestVideos(keyword, count, this.suggestMode2Callback);
                }
            }
            else {
                SearchServiceClient.suggestUsers(keyword, count, this.suggestCallback);
            }
        }
        else {
            SearchServiceClient.suggestAll(keyword, count, this.suggestAllCallback);
        }
        // These fields are set after the request is issued. If SearchServiceClient delivers a
        // response synchronously, that response is checked against the previous keyword and
        // cancelled state.
        this.cancelled = false;
        this.keyword = keyword;
    }
    
    public interface SuggestListener
    {
        /**
         * Called with an empty list when the service returns no suggestions.
         */
        void onSuggestResult(List<SearchKeywordInfo> suggestions);
    }
}
