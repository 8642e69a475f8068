/*
 * Builds the two DAOs for one greenDAO session. Each DAO gets its own copy of the master's
 * configuration, set to the requested identity scope.
 */
package unnamed;

import com.selvanex.teldedex.community.db.dao.gen.DBProjectCommInfoDao;
import com.selvanex.teldedex.community.db.dao.gen.DBUserInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class CommunityDaoSession extends AbstractDaoSession {
    private final DaoConfig userInfoConfig;
    private final DaoConfig projectCommConfig;

    public final DBUserInfoDao userInfoDao;
    public final DBProjectCommInfoDao projectCommInfoDao;

    public CommunityDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps initIdentityScope from changing the master's shared configuration, so
        // sessions opened with different scope types do not affect each other.
        userInfoConfig = daoConfigMap.get(DBUserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);
        projectCommConfig = daoConfigMap.get(DBProjectCommInfoDao.class).clone();
        projectCommConfig.initIdentityScope(type);

        userInfoDao = new DBUserInfoDao(userInfoConfig, this);
        projectCommInfoDao = new DBProjectCommInfoDao(projectCommConfig, this);

        // registerDao links each entity class to its DAO, so session methods that take an entity
        // object can find the matching DAO.
        registerDao(UserInfo2.class, userInfoDao);
        registerDao(ProjectCommInfo.class, projectCommInfoDao);
    }
}
