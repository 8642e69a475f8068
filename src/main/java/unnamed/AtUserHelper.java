package unnamed;

public class AtUserHelper {}
