/*
 * Session over the background source schema that holds one BGSourceEntityDao, registered for the
 * entity class.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.clip.bg.db.BGSourceEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public final class BgSourceDaoSession extends AbstractDaoSession {
    private final org.greenrobot.greendao.internal.DaoConfig identityScope;
    final BGSourceEntityDao bgSourceDao;

    public BgSourceDaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);
        // The shared config from the master is cloned so each session gets its own identity scope
        // of the requested type instead of sharing cached entities with other sessions.
        this.identityScope = daoConfigMap.get(BGSourceEntityDao.class).clone();
        this.identityScope.initIdentityScope(identityScopeType);
        this.bgSourceDao = new BGSourceEntityDao(this.identityScope, this);
        // Registered so that generic session calls on BGSourceEntity reach this DAO.
        registerDao(BGSourceEntity.class, this.bgSourceDao);
    }
}
