package com.selvanex.teldedex.app.api.model;

/** One share-platform entry of the "su" answer. */
public class SnsConfigResult {
}
