package unnamed;

public class LbsVideoApi {}
