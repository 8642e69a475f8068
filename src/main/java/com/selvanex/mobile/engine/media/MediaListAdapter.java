package com.selvanex.mobile.engine.media;

public class MediaListAdapter {
}
