package unnamed;

public class BlacklistAddRequest {}
