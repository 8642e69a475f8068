package unnamed;

public class ActivityRouter2 {}
