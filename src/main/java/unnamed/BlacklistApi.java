package unnamed;

public class BlacklistApi {}
