package unnamed;

/**
 * A pay channel offered on a pay page, by name ("wx", "alipay", ...).
 */
public class ChannelItem {
    public String name;
}
