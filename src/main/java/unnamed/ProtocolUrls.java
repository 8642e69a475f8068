package unnamed;

/** The pages of the app's privacy policy and user agreement. */
public final class ProtocolUrls {
    private ProtocolUrls() {
    }

    public static String privacyUrl() {
        return "https://privacy.example/index.html";
    }

    public static String userProtocolUrl() {
        return "https://videoapp.example//User_Agreement.html";
    }
}
