package unnamed;

public class BlacklistAddCallback {}
