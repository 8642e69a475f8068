/*
 * Implements the EditorXService router contract by delegating: ttid conversions go to XytManager,
 * icons to TemplateLockIcons, and the lock check to TemplateLockGate.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selvanex.teldedex.router.editorx.EditorXService;
import com.selvanex.teldedex.templatex.TemplateType;
import io.reactivex.Observable;

public class EditorXServiceImpl implements EditorXService {
    @Override
    public String getFontTemplateMode() {
        return TemplateType.FONT.getValue();
    }

    @Override
    public Drawable getIapIcon4TemplateCenter(long ttid) {
        return TemplateLockIcons.getLargeLockIcon(Long.valueOf(ttid));
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public long ttidHexStrToLong(String str) {
        return com.selvanex.mobile.component.template.XytManager.ttidHexStrToLong(str);
    }

    @Override
    public String ttidLongToHex(long ttid) {
        return com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid);
    }

    @Override
    public Observable<Boolean> singleNeedIntercept(Activity activity, String str, long ttid) {
        // An unlocked template short-circuits to a single false. A locked one gets the dialog
        // observable, which shows its dialog only when subscribed.
        return TemplateLockGate.isInterceptRequired(Long.valueOf(ttid)) ? TemplateLockGate.buildInterceptObservable(activity, str, ttid) : Observable.just(false);
    }
}
