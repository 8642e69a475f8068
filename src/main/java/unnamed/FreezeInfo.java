package unnamed;

import android.content.Context;

import com.selvanex.teldedex.app.community.freeze.FreezeReasonPage;
import com.selvanex.teldedex.router.app.IFreezeService;

/**
 * The freeze the app was last told about (IFreezeService.FREEZE_NOT while none); showing it opens
 * the freeze-reason page.
 */
public final class FreezeInfo {
    private static final FreezeInfo INSTANCE = new FreezeInfo();

    private int freezeCode = IFreezeService.FREEZE_NOT;

    private FreezeInfo() {
    }

    public static FreezeInfo getInstance() {
        return INSTANCE;
    }

    public static int getFreezeCode() {
        return INSTANCE.freezeCode;
    }

    /**
     * message is the frozen account's auid; code is FREEZE_TYPE_ACCOUNT or FREEZE_TYPE_DEVICE.
     */
    public void showDialog(Context context, String message, int code) {
        freezeCode = code;
        FreezeReasonPage.start(context, message, code);
    }
}
