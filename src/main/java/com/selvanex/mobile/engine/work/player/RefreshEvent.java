package com.selvanex.mobile.engine.work.player;

public class RefreshEvent {
}
