package com.selvanex.mobile.engine.work.refresh;

public class RefreshRequest {
}
