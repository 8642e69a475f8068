/*
 * Subclasses Gson's TypeToken to capture ArrayList<UserMasterInfoResult> for list deserialization,
 * and keeps the manager it is given.
 */
package unnamed;

import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class UserMasterInfoTypeToken extends TypeToken<ArrayList<UserMasterInfoResult>> {
    final UserMasterLevelManager manager;

    UserMasterInfoTypeToken(UserMasterLevelManager manager) {
        this.manager = manager;
    }
}
