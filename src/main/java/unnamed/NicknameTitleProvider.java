/*
 * Supplies theme text fields from fixed constructor strings, the logged-in user's nickname and an
 * optional UserNameSource. The five name getters for creator, owner, publisher, signature and
 * author query the login info on each call and fall back to defaultNickname when it is missing or
 * empty. Subtitle, caption and description return title2Str. Display-name and nickname text come
 * from userNameSource when set and non-empty, and otherwise fall back to title2Str and
 * defaultNickname respectively.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.mobile.engine.project.theme.text.ThemeTextProvider;

public final class NicknameTitleProvider extends ThemeTextProvider {
    /**
     * Public and optional; while null, the display-name and nickname getters use their fallbacks.
     */
    public UserNameSource userNameSource;
    private String title1Str;
    private String title2Str;
    private String defaultNickname;

    public NicknameTitleProvider(String title, String subtitle, String defaultNickname) {
        this.title1Str = title;
        this.title2Str = subtitle;
        this.defaultNickname = defaultNickname;
    }

    /**
     * Returns null when no user info is available, which the callers treat the same as an empty
     * nickname.
     */
    private static String getLoginNickname() {
        LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
        if (userInfo != null) {
            return userInfo.nickname;
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return this.title1Str;
    }

    @Override
    public final String getCreatorName() {
        String loginNickname = getLoginNickname();
        return TextUtils.isEmpty(loginNickname) ? this.defaultNickname : loginNickname;
    }

    @Override
    public final String getSubtitle() {
        // The tested string is the empty literal, so this returns title2Str.
        return TextUtils.isEmpty("") ? this.title2Str : "";
    }

    @Override
    public final String getOwnerName() {
        String loginNickname = getLoginNickname();
        return TextUtils.isEmpty(loginNickname) ? this.defaultNickname : loginNickname;
    }

    @Override
    public final String getCaption() {
        return TextUtils.isEmpty("") ? this.title2Str : "";
    }

    @Override
    public final String getPublisherName() {
        String loginNickname = getLoginNickname();
        return TextUtils.isEmpty(loginNickname) ? this.defaultNickname : loginNickname;
    }

    @Override
    public final String getDescription() {
        return TextUtils.isEmpty("") ? this.title2Str : "";
    }

    @Override
    public final String getSignatureName() {
        String loginNickname = getLoginNickname();
        return TextUtils.isEmpty(loginNickname) ? this.defaultNickname : loginNickname;
    }

    @Override
    public final String getDisplayNameText() {
        String str = "";
        if (this.userNameSource != null) {
            str = this.userNameSource.getDisplayName();
        }
        // An empty or missing display name falls back to the subtitle string, not to the default
        // nickname.
        return TextUtils.isEmpty(str) ? this.title2Str : str;
    }

    @Override
    public final String getNicknameText() {
        if (this.userNameSource == null || TextUtils.isEmpty(this.userNameSource.getNickname())) {
            return this.defaultNickname;
        }
        return this.userNameSource.getNickname();
    }

    @Override
    public final String getAuthorName() {
        String loginNickname = getLoginNickname();
        return TextUtils.isEmpty(loginNickname) ? this.defaultNickname : loginNickname;
    }
}
