package unnamed;

/**
 * 播放数据源的配置
 */
public class DataSourceConfig {

    private DataSourceFactoryProvider factoryProvider;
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
     * Otherwise the provider's factory makes the network sources.
     */
    public final com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory() {
        return null != factoryProvider ? factoryProvider.createFactory() : null;
    }

    public interface DataSourceFactoryProvider {
        com.google.android.exoplayer2.upstream.DataSource.Factory createFactory();
    }
}
