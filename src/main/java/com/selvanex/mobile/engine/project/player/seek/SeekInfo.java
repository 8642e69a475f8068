package com.selvanex.mobile.engine.project.player.seek;

public class SeekInfo {
}
