/*
 * Told which zone a login belongs in when the server reports a different zone.
 */
package com.selvanex.mobile.platform.ucenter;

/**
 * 地区切换监听接口
 */
public interface ZoneSwitchListener {
  void onZoneSwitch(String zone);
}
