package unnamed;

import com.selvanex.teldedex.app.share.ShareResultActivity;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Loads the platforms of the share-result page (off the main thread).
 */
public final class ShareListLoader {
    public static final Function<Boolean, List> LOAD = new Function<Boolean, List>() {
        @Override
        public List apply(Boolean ignored) {
            return ShareResultActivity.getShareItems();
        }
    };

    private ShareListLoader() {
    }
}
