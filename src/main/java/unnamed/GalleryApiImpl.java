package unnamed;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Matches picked media to the stock-media library items the library lists loaded (remember()).
 */
public final class GalleryApiImpl implements GalleryApi {
    private static final Map<String, EeyeFulTempInfo> KNOWN = new ConcurrentHashMap<>();

    /** Keeps the items a library list loaded, by template id. */
    public static void remember(List<EeyeFulTempInfo> infos) {
        for (EeyeFulTempInfo info : infos) {
            KNOWN.put(info.getTemplateId(), info);
        }
    }

    @Override
    public List<EeyeFulTempInfo> matchTemplates(List<String> templateIds) {
        List<EeyeFulTempInfo> matched = new ArrayList<>();
        for (String id : templateIds) {
            EeyeFulTempInfo info = KNOWN.get(id);
            if (info != null) {
                matched.add(info);
            }
        }
        return matched;
    }
}
