/*
 * A flatMap step that turns a resolved CommentApi into a signed request for the first page of a
 * comment tree.
 */
package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentTreeResult;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Function that fetches the first page of the comment tree.
 */
public final class FetchCommentTreeFunction
        implements Function<CommentApi, Single<CommentTreeResult>> {

    final String puidDigest;
    final String version;
    final int pageNo;
    final int pageSize;

    @Override
    public Single<CommentTreeResult> apply(CommentApi api) throws Exception {
        Map params = new HashMap<>();
        params.put("puiddigest", puidDigest);
        params.put("ver", version);
        // Page values are sent as decimal strings, here "1" and "20".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        return api.fetchCommentTree(SignedRequestFactory.buildSignedRequest(
                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "ph"),
                params));
    }

    /**
     * Only the digest and the version vary. The page is fixed at 1 with 20 items, so later pages
     * cannot be requested through this class.
     */
    public FetchCommentTreeFunction(String puidDigest, String version) {
        this.puidDigest = puidDigest;
        this.version = version;
        this.pageNo = 1;
        this.pageSize = 20;
    }
}
