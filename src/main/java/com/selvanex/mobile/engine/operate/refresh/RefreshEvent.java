package com.selvanex.mobile.engine.operate.refresh;

public class RefreshEvent {
}
