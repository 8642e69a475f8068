package unnamed;

public class CommentListResponse {
    public static class CommentResponseItem {
    }
}
