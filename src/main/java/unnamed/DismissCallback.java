package unnamed;

import com.selvanex.teldedex.app.homepage.pop.HomeGdprConsentPopF;

/**
 * When the privacy sheet closes, the pop is done.
 */
public final class DismissCallback implements BottomDialog.DismissCallback {
    final HomeGdprConsentPopF pop;

    public DismissCallback(HomeGdprConsentPopF pop) {
        this.pop = pop;
    }

    @Override
    public void onDismiss2() {
        pop.notifyFinished();
    }
}
