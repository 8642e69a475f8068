/*
 * Makes the player adapter's event type nameable from this package.
 */
package com.selvanex.mobile.engine.operate.refresh;

import com.selvanex.mobile.engine.work.PlayerAdapter;

public class RefreshEvent extends PlayerAdapter.EventType {
}
