package unnamed;

import io.reactivex.functions.Function;

/**
 * Function that extracts the data payload from an API response wrapper.
 */
final class ExtractBodyFunction implements Function<ApiResponse2<CommentListResponse>, CommentListResponse> {
    @Override
    public CommentListResponse apply(ApiResponse2<CommentListResponse> result) throws Exception {
        // Returns data as is, so a response without data yields null.
        return result.data;
    }
}
