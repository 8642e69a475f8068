/*
 * Subclasses the inner TencentUiListener, supplying its required enclosing TencentLogin through
 * the qualified super call.
 */
package unnamed;

import android.content.Context;

final  class TencentUiListenerImpl extends TencentLogin.TencentUiListener {
	final TencentLogin outer;

	TencentUiListenerImpl(TencentLogin tencentLogin, Context context) {
		tencentLogin.super(context);
		outer = tencentLogin;
	}

}
