package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Function that fetches a page of comments.
 */
public final class FetchCommentsFunction implements Function<CommentApi, Observable4<CommentListResponse>> {
    final String videoId;
    final String ownerId;
    final int pageNo;
    final int pageSize;

    @Override
    public Observable4<CommentListResponse> apply(CommentApi api) throws Exception {
        // Page number and size go in as Integers, unlike the reply and tree fetches, which send
        // decimal strings.
        Map<String, Object> params = new HashMap<>();
        params.put("a", videoId);
        params.put("b", ownerId);
        params.put("c", pageNo);
        params.put("d", pageSize);

        SignedRequestFactory.buildSignedRequestFromMap(
                UrlUtils.buildUrl(AppConfig2.getInstance().getValue("p") + "pa"),
                params);

        Observable4<ApiResponse2<CommentListResponse>> responseObservable = api.fetchComments();
        // A null observable becomes an error with the shared message, so subscribers get onError
        // instead of a NullPointerException.
        if (responseObservable == null) {
            return Observable4.error(new Throwable(ApiClientProvider.errorMessage));
        } else {
            return responseObservable.map(new ExtractBodyFunction());
        }
    }

    /**
     * Page size is fixed at 20. pageNo is passed through unchanged, with no base assumed here.
     */
    public FetchCommentsFunction(String videoId, String ownerId, int pageNo) {
        this.videoId = videoId;
        this.ownerId = ownerId;
        this.pageNo = pageNo;
        this.pageSize = 20;
    }
}
