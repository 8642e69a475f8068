package unnamed;

public class ShareChannelProvider {}
