/*
 * Looks up a stored background source by its download URL through the session's BGSourceEntityDao
 * and returns it as a TemplateItem, or null.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.editorx.board.clip.bg.db.BGSourceEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public final class BgSourceRepository {

    public BGSourceEntityDao dao;
    private BgSourceDaoSession session;

    public BgSourceRepository(BgSourceDaoSession bgSourceDaoSession) {
        this.session = bgSourceDaoSession;
        dao = session.bgSourceDao;
    }

    public final TemplateItem findSource(String key) {
        // A null or empty key returns null without querying.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Query<BGSourceEntity> query = dao.queryBuilder()
                .where(BGSourceEntityDao.Properties.DownloadUrl.eq(key))
                .build();
        List<BGSourceEntity> sources = query.list();
        // No matching rows gives null.
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        
        // The first entity whose downloadUrl equals the key is converted: the stored path becomes
        // the item's subtitle, the name its title and the thumb URL its icon.
        for (BGSourceEntity entity : sources) {
            if (TextUtils.equals(key, entity.downloadUrl)) {
                TemplateItem.Builder builder = new TemplateItem.Builder();
                builder.groupCode = entity.groupCode;
                builder.title = entity.name;
                builder.iconUrl = entity.thumbUrl;
                builder.downloadUrl = entity.downloadUrl;
                builder.subtitle = entity.path;
                return builder.build();
            }
        }
        return null;
    }
}
