package unnamed;

public class ShareInfo {
    public static class Builder {
    }
}
