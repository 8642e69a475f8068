package unnamed;

public class MessageHandler {
    public static class Callback {
    }

    public static class HandlerCallback {
    }

    public static class OnMessageListener {
    }
}
