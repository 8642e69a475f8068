package unnamed;

public class CacheStore<T> {
    public static class ObjectStoreBuilder {
    }
}
