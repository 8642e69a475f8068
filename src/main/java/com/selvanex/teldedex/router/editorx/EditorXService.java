/*
 * Contract for the editor module's ARouter provider, which EditorXRouter looks up to answer font,
 * interception, icon and id conversion queries.
 */
package com.selvanex.teldedex.router.editorx;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;
import io.reactivex.Observable;


public interface EditorXService extends IProvider {
    Drawable getIapIcon4TemplateCenter(long j);

    String getFontTemplateMode();

    Observable<Boolean> singleNeedIntercept(Activity activity, String str, long j);

    long ttidHexStrToLong(String str);

    String ttidLongToHex(long j);
}
