/*
 * Click listener bound to one LatestData entry; each click passes the host and that entry to
 * LatestHost.access$2700.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.templatex.latest.LatestData;

final class LatestTemplateClickListener implements View.OnClickListener {
    private final LatestHost host;
    private final LatestData latestData;

    public LatestTemplateClickListener(LatestHost latestPresenterVar, LatestData latestData) {
        this.host = latestPresenterVar;
        this.latestData = latestData;
    }

    @Override
    public final void onClick(View view) {
        LatestHost.access$2700(host, latestData);
    }
}
