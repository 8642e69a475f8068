package com.selvanex.mobile.engine.core;

public class MediaListAdapter {
}
