/*
 * Receives each reported call as an event id plus a map of string keys to string values.
 */
package com.selvanex.mobile.platform.httpevent;

import java.util.HashMap;

/**
 * 应用实现此接口接收请求事件并分析处理
 *
 */
public interface EventCallback {
    void onKVEvent(String event, HashMap<String, String> param);
}
