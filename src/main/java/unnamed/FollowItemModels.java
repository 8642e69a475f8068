package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a user's fans (relationType 0) or followings (1), as FollowListLoader stored them
 * in the "Follow" table.
 */
public final class FollowItemModels {

    /** One user of the list. */
    public static class FollowUserItem extends KeyedItem {
        public String auid;
        public String nickName;
        public String avatarUrl;
        public String desc;
        public int gender;
        public int studioGrade;
        public int followState;
        public int relationType;
        public int state;
    }

    private FollowItemModels() {
    }

    /** The stored rows of owner's list, oldest update first; frozen users (state 2) left out. */
    public static List<FollowUserItem> buildItems(Context context, int relationType, String ownerId) {
        List<FollowUserItem> items = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ProviderConfig.getUri("Follow"), null,
                "owner = ? AND flag = ?", new String[]{ownerId, String.valueOf(relationType)}, "updatetime")) {
            while (c != null && c.moveToNext()) {
                FollowUserItem item = new FollowUserItem();
                item.setItemKey(1);
                item.auid = c.getString(c.getColumnIndexOrThrow("auid"));
                item.nickName = c.getString(c.getColumnIndexOrThrow("nickname"));
                item.avatarUrl = c.getString(c.getColumnIndexOrThrow("avatar"));
                item.desc = c.getString(c.getColumnIndexOrThrow("desc"));
                item.gender = c.getInt(c.getColumnIndexOrThrow("gender"));
                item.studioGrade = c.getInt(c.getColumnIndexOrThrow("level"));
                item.followState = c.getInt(c.getColumnIndexOrThrow("isfollowed"));
                item.state = c.getInt(c.getColumnIndexOrThrow("userstate"));
                item.relationType = relationType;
                if (item.state != 2) {
                    items.add(item);
                }
            }
        } catch (IllegalArgumentException e) {
            // No row was stored yet, so the table lacks the columns.
        }
        return items;
    }
}
