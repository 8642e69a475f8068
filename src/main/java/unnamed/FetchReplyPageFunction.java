/*
 * A flatMap step that requests one page of replies under a comment, eight per page, with the page
 * values sent as decimal strings.
 */
package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentTreeResult;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Function that fetches a page of replies for a given comment.
 */
public final class FetchReplyPageFunction
        implements Function<CommentApi, Single<CommentTreeResult>> {

    final String commentId;
    final int pageNo;
    final int pageSize;

    /**
     * pageNo is passed through unchecked. The page size is fixed at 8, smaller than the 20 used
     * for comment pages.
     */
    public FetchReplyPageFunction(String commentId, int pageNo) {
        this.commentId = commentId;
        this.pageNo = pageNo;
        this.pageSize = 8;
    }

    @Override
    public Single<CommentTreeResult> apply(CommentApi api) throws Exception {
        Map params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        return api.fetchReplyPage(SignedRequestFactory.buildSignedRequest(
                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pg"),
                params));
    }
}
