package unnamed;

public class BackgroundCompat {}
