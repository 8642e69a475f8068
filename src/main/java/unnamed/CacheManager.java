package unnamed;

public class CacheManager {}
