package unnamed;

import com.selvanex.teldedex.community.config.model.ConfigurationResult;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * This anonymous subclass keeps the List<ConfigurationResult> type, which Gson needs because of
 * generic erasure.
 */
final class AppConfigCache$1$1 extends TypeToken<List<ConfigurationResult>> {
    
    final AppConfigCache$1 outer;

    AppConfigCache$1$1(AppConfigCache$1 outer) {
        this.outer = outer;
    }
}
