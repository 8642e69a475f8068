/*
 * Implements IFreezeService by delegating to FreezeInfo: the dialog goes through its singleton and
 * the code through a static accessor; init does nothing.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.app.IFreezeService;

public class FreezeServiceImpl implements IFreezeService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showFreezeDialog(Context context, String message, int code) {
        FreezeInfo.getInstance().showDialog(context, message, code);
    }

    @Override
    public int getFreezeCode() {
        return FreezeInfo.getFreezeCode();
    }
}
