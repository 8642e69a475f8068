package unnamed;

import com.bradalio.mediasourcelib.model.GifModel;
import com.bradalio.mediasourcelib.model.GiphyPageInfo;
import com.bradalio.mediasourcelib.model.GiphyResponseBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through one GIF category (0 GIFs, 1 emoji, 2 stickers, 3 text). pageInfo is the last
 * page's position (null before the first page); canLoadMore turns false after the last page.
 */
public final class GiphyCenter {
    private static final int PAGE_SIZE = 30;
    private static GiphyApi api;

    public final String category;
    public GiphyPageInfo pageInfo;
    public boolean canLoadMore = true;
    /** 1 searches the GIFs whatever the category. */
    public int searchMode;

    public GiphyCenter(int categoryType) {
        switch (categoryType) {
            case 1:
                category = "emoji";
                break;
            case 2:
                category = "stickers";
                break;
            case 3:
                category = "text";
                break;
            default:
                category = "gifs";
        }
    }

    /**
     * Loads the page of endpoint at offset; callback gets the GIFs, whether it was the first page,
     * and whether the call worked.
     */
    public void load(String endpoint, String keyword, final long offset, final Function3<ArrayList<GifModel>, Boolean, Boolean, Unit> callback) {
        if (api == null) {
            api = GiphyApi.Companion.create();
        }
        final boolean firstPage = offset == 0;
        api.load(endpoint, keyword, offset, PAGE_SIZE).enqueue(new Callback<GiphyResponseBean>() {
            @Override
            public void onResponse(Call<GiphyResponseBean> call, Response<GiphyResponseBean> response) {
                GiphyResponseBean body = response.body();
                if (!response.isSuccessful() || body == null) {
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                GiphyPageInfo page = body.getPagination();
                if (page != null) {
                    pageInfo = new GiphyPageInfo(page.getTotal_count(), page.getCount(), page.getOffset() + page.getCount());
                    canLoadMore = page.getOffset() + page.getCount() < page.getTotal_count();
                } else {
                    canLoadMore = false;
                }
                callback.invoke(body.getData(), firstPage, true);
            }

            @Override
            public void onFailure(Call<GiphyResponseBean> call, Throwable t) {
                callback.invoke(new ArrayList<GifModel>(), firstPage, false);
            }
        });
    }
}
