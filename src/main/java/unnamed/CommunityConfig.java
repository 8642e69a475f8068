package unnamed;

public class CommunityConfig {}
