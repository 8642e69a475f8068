package unnamed;

public class ActivityApi {}
