package unnamed;

public class Detachable {
    public static class OwnerRef {
    }
}
