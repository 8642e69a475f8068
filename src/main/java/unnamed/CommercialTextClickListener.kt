/*
 * Shows one fixed string-resource toast whenever the view is tapped.
 */
package unnamed

import android.view.View

internal object CommercialTextClickListener : View.OnClickListener
{
    override fun onClick(view: View)
    {
        ToastUtils.showToastRes(R.string.xy_eeyeful_commercial_text)
    }
}
