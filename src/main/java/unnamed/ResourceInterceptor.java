package unnamed;

/** Told of every resource URL a page requests. */
public interface ResourceInterceptor {
    void intercept(String url);
}
