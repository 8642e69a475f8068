package unnamed;

public class Navigation {}
