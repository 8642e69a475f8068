/*
 * Pairs an Activity with a ConfirmListener in two package-visible mutable fields.
 */
package unnamed;

import android.app.Activity;

final class ActivityHolder
{
    Activity activity;
    ConfirmListener listener;
}
