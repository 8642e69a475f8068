package unnamed;

public class CachedPageMapper {}
