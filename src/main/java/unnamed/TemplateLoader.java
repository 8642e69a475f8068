/*
 * Loads one template group through TemplateManager, turns each QETemplateInfo into a
 * TemplateListItem with a locked flag and a completed flag, and passes the whole list to the
 * callback. A null or empty result still delivers an empty list. On error only a log line is
 * written, and the callback is not called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.XytManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TemplateLoader {
    public void loadTemplates(String groupCode, final TemplateCallback callback) {
        TemplateManager.loadTemplateList(groupCode, new TemplateLoadCallback() {
            @Override
            public void onSuccess(TemplateLoadCallback.TemplateLoadError paramInt, Object paramObject) {
                List<QETemplateInfo> list = (List) paramObject;
                ArrayList<TemplateListItem> items = new ArrayList<>();
                if (list != null && list.size() != 0) {

                    Iterator<QETemplateInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        QETemplateInfo info = iterator.next();
                        String templateCode = info.templateCode;
                        // Locked needs a non-empty code that requires purchase and is not unlocked
                        // under its lowercased key; for example, code "AbC" checks
                        // "iap.template.abc".
                        boolean locked = (!TextUtils.isEmpty(templateCode)
                                && TemplatePurchaseHelper.isNeedToPurchase(templateCode)
                                && !VipManager.getInstance().isUnlocked(("iap.template." +
                                templateCode).toLowerCase()));

                        TemplateListItem item = new TemplateListItem();
                        item.templateInfo = info;
                        item.locked = locked;
                        // Completed means a local XytInfo exists for the ttid parsed from the hex
                        // code.
                        item.completed = XytManager
                                .getXytInfo(XytManager.ttidHexStrToLong(info.templateCode)) != null;
                        items.add(item);
                    }
                }
                // A null callback discards the result.
                if (callback != null)
                    callback.onTemplatesLoaded(items);
            }

            @Override
            public void onError(int paramInt, String paramString) {
                Log.d("error", paramString + "code:" + paramInt);
            }
        });
    }

    public interface TemplateCallback {
        void onTemplatesLoaded(List<TemplateListItem> items);
    }
}
