package unnamed;

public final class AppConfigUtil {
}
