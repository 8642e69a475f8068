package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.utils.TemplateIdUtils;

public final class SubtitleAnimationPagerPresenter extends MvpPresenter<SubtitleAnimationPagerView> {

    private Context context;

    public SubtitleAnimationPagerPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for an empty path or when no XytInfo is found. Otherwise returns ttidLong as
     * hex.
     */
    public static String getTtidHex(String path) {
        if (TextUtils.isEmpty(path)) return null;

        final XytInfo info = XytManager.queryXytInfo(path);
        if (info == null) return null;

        return TemplateIdUtils.ttidToHexString(info.ttidLong);
    }
}
