package com.selvanex.teldedex.router.lbs;

import java.util.List;

/**
 * Gets the places found near a location (null: no more).
 */
public interface PlaceListener {
    void onPlace(List<LocationInfo> list);
}
