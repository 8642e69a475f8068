package com.selvanex.teldedex.community.publish.slide.model;

/**
 * Gson target for one entry of the "340" configuration list: its settings are the JSON text in
 * extend (read as SlideModeResultExtendItem).
 */
public class SlideModelResultItem {
    public String extend;
}
