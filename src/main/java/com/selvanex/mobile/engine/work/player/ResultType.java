/*
 * Adds nothing to PlayerAdapter.RefreshType; it only names that type in this package.
 */
package com.selvanex.mobile.engine.work.player;

import com.selvanex.mobile.engine.work.PlayerAdapter;

public class ResultType extends PlayerAdapter.RefreshType {
}
