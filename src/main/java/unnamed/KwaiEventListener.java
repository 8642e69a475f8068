/*
 * Wraps a ShareEventListener so it can be registered with the Kwai open API. onRespResult takes no
 * action on the response it receives.
 */
package unnamed;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;

final class KwaiEventListener implements IKwaiAPIEventListener
{
    final ShareEventListener listener;
    
    KwaiEventListener(final ShareEventListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onRespResult(final BaseResp resp) {
    }
}
