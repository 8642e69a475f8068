package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentTreeResult;

/**
 * API endpoints for comment operations.
 */
interface CommentApi {

    /**
     * These endpoint codes match the suffixes the request builders append to the "p" base URL, so
     * change both sides together.
     */
    @ApiEndpoint("pa")
    Observable4<ApiResponse2<CommentListResponse>> fetchComments();

    @ApiEndpoint("pb")
    Observable4<EmptyResult> addComment();

    @ApiEndpoint("pc")
    Observable4<EmptyResult> addReply();

    @ApiEndpoint("pd")
    Observable4<EmptyResult> deleteComment();

    @ApiEndpoint("pe")
    Observable4<EmptyResult> deleteReply();

    @ApiEndpoint("pf")
    Observable4<EmptyResult> reportComment();

    @ApiEndpoint("pg")
    Observable4<CommentTreeResult> fetchReplyPage();

    @ApiEndpoint("ph")
    Observable4<CommentTreeResult> fetchCommentTree();
}
