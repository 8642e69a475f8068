/*
 * Supplies theme text: a fixed title, a creator placeholder, a display name and nickname variants,
 * all drawn from the three strings given to the constructor. The nickname getters read the
 * logged-in user's nickname through UserServiceProxy on each call. They fall back to the default
 * nickname when there is no user or the nickname is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.mobile.engine.project.theme.text.ThemeTextProvider;

public final class ThemeUserInfo extends ThemeTextProvider {
    /**
     * Optional; while it is null, getDisplayName returns the default nickname.
     */
    public NameSupplier nameProvider;
    private String label;
    private String placeholder;
    private String defaultNickname;

    @Override
    public final String getTitle() {
        return label;
    }

    @Override
    public final String getCreatorText() {
        String nickname = "";
        if (TextUtils.isEmpty(nickname)) {
            return placeholder;
        }
        return nickname;
    }

    @Override
    public final String getCreatorCaption() {
        String nickname = "";
        if (TextUtils.isEmpty(nickname)) {
            return placeholder;
        }
        return nickname;
    }

    @Override
    public final String getCreatorLabel() {
        String nickname = "";
        if (TextUtils.isEmpty(nickname)) {
            return placeholder;
        }
        return nickname;
    }

    @Override
    public final String getCreatorSignature() {
        String nickname = "";
        if (TextUtils.isEmpty(nickname)) {
            return placeholder;
        }
        return nickname;
    }

    @Override
    public final String getDisplayName() {
        // getCustomName is called twice, once for the check and once for the return value.
        if (nameProvider != null && !TextUtils.isEmpty(nameProvider.getCustomName())) {
            return nameProvider.getCustomName();
        }

        return defaultNickname;
    }

    @Override
    public final String getNicknameText() {
        // All five nickname getters share this rule. With no logged-in user, getNickname returns
        // null, TextUtils.isEmpty treats it as empty, and defaultNickname is returned.
        String nickname = getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return defaultNickname;
        }
        return nickname;
    }

    @Override
    public final String getNicknameCaption() {
        String nickname = getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return defaultNickname;
        }
        return nickname;
    }

    @Override
    public final String getNicknameLabel() {
        String nickname = getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return defaultNickname;
        }
        return nickname;
    }

    @Override
    public final String getNicknameSignature() {
        String nickname = getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return defaultNickname;
        }
        return nickname;
    }

    @Override
    public final String getNicknameFooter() {
        String nickname = getNickname();
        if (TextUtils.isEmpty(nickname)) {
            return defaultNickname;
        }
        return nickname;
    }

    /**
     * Returns null when no user info is available, which callers treat like an empty nickname.
     */
    private static String getNickname() {
        LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
        if (userInfo != null) {
            return userInfo.nickname;
        }
        return null;
    }

    /**
     * The arguments map in order to the title, the creator placeholder and the default nickname.
     */
    public ThemeUserInfo(String titleDefault, String creatorNameDefault, String nicknameDefault) {
        label = titleDefault;
        placeholder = creatorNameDefault;
        defaultNickname = nicknameDefault;
    }
}
