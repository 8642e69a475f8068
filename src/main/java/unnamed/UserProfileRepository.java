/*
 * Holds one ProfileApi, created with the class and shared by all callers, whose two methods send a
 * ready-made request through the account api and return its Single, typed by that request's
 * result.
 */
package unnamed;

import com.selvanex.teldedex.biz.user.api.model.ApplyUploadAvatarResult;

import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;

import io.reactivex.Single;

/**
 * The profile-changing calls of the user service (config key "u").
 */
public final class UserProfileRepository {
    /**
     * Has no fields, so sharing one instance is enough.
     */
    private static final ProfileApi API = new ProfileApi();

    private UserProfileRepository() {
    }

    public static ProfileApi getUserProfileApi() {
        return API;
    }

    public static final class ProfileApi {
        public Single<ApplyUploadAvatarResult> updateProfile(ProfileUpdateRequest request) {
            return AccountRepository.getAccountApi().request(request);
        }

        public Single<CommonResponseResult> submit(UserInfoRequest request) {
            return AccountRepository.getAccountApi().request(request);
        }
    }
}
