package unnamed;

public class AppConfigHolder {
    public static class Callback {
    }

    public static class Provider {
    }
}
