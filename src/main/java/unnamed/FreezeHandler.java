package unnamed;

public class FreezeHandler {
    public static class FreezeMessageListener {
    }
}
