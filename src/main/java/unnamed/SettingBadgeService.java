package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The settings module's service (ARouter provider): whether the settings button shows a badge.
 */
public interface SettingBadgeService extends IProvider {
    boolean hasBadge(Context context);
}
