package com.selvanex.mobile.engine.entity;

public class PlaybackOptions {
}
