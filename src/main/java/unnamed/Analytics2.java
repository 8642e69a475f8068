package unnamed;

public class Analytics2 {}
