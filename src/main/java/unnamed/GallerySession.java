/*
 * greenDAO session exposing the one MediaBeenDao, built from the master's shared config map.
 */
package unnamed;

import com.bradalio.gallery.db.bean.MediaBeenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class GallerySession extends AbstractDaoSession {
    private final DaoConfig mediaConfig;
    public final MediaBeenDao mediaDao;



    public GallerySession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        // The map must hold MediaBeenDao's config, which GalleryDaoMaster's constructor registers;
        // otherwise clone is called on null.
        DaoConfig config = configMap.get(MediaBeenDao.class);
        // Cloning gives this session its own identity scope instead of sharing one across
        // sessions.
        this.mediaConfig = config.clone();
        this.mediaConfig.initIdentityScope(type);
        this.mediaDao = new MediaBeenDao(this.mediaConfig, this);
        this.registerDao(MediaBean.class, this.mediaDao);

    }

}
