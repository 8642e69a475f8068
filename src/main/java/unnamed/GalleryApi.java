package unnamed;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.List;

/**
 * The gallery's access to the stock-media library: the library items behind picked media.
 */
public interface GalleryApi {
    /** The library items with these ids, as far as they are known. */
    List<EeyeFulTempInfo> matchTemplates(List<String> templateIds);
}
