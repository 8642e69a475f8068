/*
 * A flatMap step that posts a signed request for one page of comments and unwraps the response
 * envelope to its data payload.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Function that fetches a page of comments.
 */
public final class FetchCommentsFunction implements Function<CommentApi, Single<CommentListResponse>> {
    final String videoId;
    final String ownerId;
    final int pageNo;
    final int pageSize;

    @Override
    public Single<CommentListResponse> apply(CommentApi api) throws Exception {
        // Page number and size go in as Integers, unlike the reply and tree fetches, which send
        // decimal R.string.
        Map<String, Object> params = new HashMap<>();
        params.put("a", videoId);
        params.put("b", ownerId);
        params.put("c", pageNo);
        params.put("d", pageSize);


        Single<ApiResponse2<CommentListResponse>> responseObservable = api.fetchComments(SignedRequestFactory.buildSignedRequestFromMap(
                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pa"),
                params));
        // A null Single from the endpoint becomes an error Single whose message is
        // ApiClientProvider.baseUrl, rather than a null return.
        if (responseObservable == null) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        } else {
            // ExtractBodyFunction returns result.data unchanged; if data is null, RxJava's map
            // signals a NullPointerException to the subscriber.
            return responseObservable.map(new ExtractBodyFunction());
        }
    }

    /**
     * Page size is fixed at 20, and pageNo is sent as given with no range check.
     */
    public FetchCommentsFunction(String videoId, String ownerId, int pageNo) {
        this.videoId = videoId;
        this.ownerId = ownerId;
        this.pageNo = pageNo;
        this.pageSize = 20;
    }
}
