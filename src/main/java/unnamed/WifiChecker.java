package unnamed;

public class WifiChecker {}
