/*
 * Adds nothing to PlayerAdapter.EventType; it only names that type in this package.
 */
package com.selvanex.mobile.engine.work.refresh;

import com.selvanex.mobile.engine.work.PlayerAdapter;

public class RefreshInfo extends PlayerAdapter.EventType {
}
