/*
 * Builds a UserInfo2 record for a user id, with either its kind or its joinType set from the given
 * value, and inserts it through the user repository of the community database singleton.
 */
package unnamed;

public final class EventReporter {

    public static void reportWithK(String auid, int value) {
        UserInfo2 info = new UserInfo2();
        info.auid = auid;
        info.kind = value;
        dispatch(info);
    }

    public static void reportWithJ(String auid, int value) {
        UserInfo2 info = new UserInfo2();
        info.auid = auid;
        info.joinType = value;
        dispatch(info);
    }

    private static void dispatch(UserInfo2 info) {
        CommunityDbManager dbManager = CommunityDbManager.getInstance();
        UserInfoRepo repo = dbManager.database.userRepo;
        // With no repository the record is dropped silently.
        if (repo == null) {
            return;
        }
        repo.insert(info);
    }
}
