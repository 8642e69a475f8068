package com.selvanex.mobile.engine.project.player.seek.event;

public class SeekBoy {
}
