package unnamed;

public class AtUserMatcher {}
