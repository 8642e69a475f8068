package unnamed;

/**
 * 播放数据源的配置
 */
public class DataSourceConfig {

    private DataSourceFactoryProvider factoryProvider;
    private ClientSettings sourceConfig;
    private volatile static DataSourceConfig instance;

    private DataSourceConfig() {
    }

    public static DataSourceConfig getInstance() {
        if (null == instance) {
            synchronized (DataSourceConfig.class) {
                if (instance == null) {
                    instance = new DataSourceConfig();
                }
            }
        }

        return instance;
    }

    public boolean enabled = false;

    /**
     * Returns null when no provider is set, and ExoVideoPlayer then uses its default data source.
     * Otherwise sourceConfig is applied to the provider's builder.
     */
    public final HttpClient2.Builder createDataSourceFactory() {
        return null != factoryProvider ? factoryProvider.createFactory().apply(sourceConfig) : null;
    }

    public interface DataSourceFactoryProvider {
        HttpClient2.Builder createFactory();
    }
}
