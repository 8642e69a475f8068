package unnamed;

public class AvatarCacheManager {}
