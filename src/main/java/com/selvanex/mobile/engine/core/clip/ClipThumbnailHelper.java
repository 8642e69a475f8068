package com.selvanex.mobile.engine.core.clip;

public class ClipThumbnailHelper {
}
