/*
 * Maps the two interstitial placements, IT_BEFORE and IT_AFTER, to holders that are built once,
 * eagerly, when the singleton is created. tryShow does nothing when ads are off and first asks the
 * holder's slot to show. Only if that slot declines does it fall back to a UnityAdProvider
 * placement chosen from the placement name.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class AdPlacementRegistry {
    public static final AdPlacementRegistry instance = new AdPlacementRegistry();

    final Map<String, AdSource> holders;

    private AdPlacementRegistry() {
        this.holders = new HashMap<>();
        this.holders.put("IT_BEFORE", new PlacementAdHolder("IT_BEFORE"));
        this.holders.put("IT_AFTER", new PlacementAdHolder("IT_AFTER"));
    }

    private AdSlot getAdSlot(String placement) {
        AdSource source = this.holders.get(placement);
        // Any name other than the two registered ones throws NullPointerException here, before the
        // fallback is reached.
        Objects.requireNonNull(source);
        return source.getAdSlot();
    }

    public final boolean tryShow(Activity activity, String placement) {
        if(AppConfig.getInstance().isAdFree()) {
            return false;
        }

        if(this.getAdSlot(placement).show(activity)) {
            return true;
        }

        if(placement.equals("IT_BEFORE")) {
            return UnityAdProvider.instance.showPlacement(activity, "it_edit_video");
        }

        return UnityAdProvider.instance.showPlacement(activity, "it_edit_video_result");
    }
}
