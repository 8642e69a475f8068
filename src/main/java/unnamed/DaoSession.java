/*
 * Holds one greenDAO session: one DAO for class info and one for template items, each built on its
 * own copy of the master's configuration. Entity classes are registered so the session's generic
 * operations can find the matching DAO.
 */
package unnamed;

import com.selvanex.teldedex.app.school.db.dao.gen.DBClassInfoDao;
import com.selvanex.teldedex.app.school.db.dao.gen.TemplateItemInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {
    public final DBClassInfoDao classInfoDao;
    /**
     * Public so callers such as ClassInfoRepositoryImpl can clear this session's identity scope
     * after bulk deletes.
     */
    public final DaoConfig classInfoDaoConfig;
    public final TemplateItemInfoDao templateItemDao;
    public final DaoConfig templateItemDaoConfig;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session a private identity scope instead of sharing cached entities
        // with other sessions; the scope must be initialised before the DAO below is built on the
        // config.
        classInfoDaoConfig = daoConfigMap.get(DBClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(identityScopeType);

        templateItemDaoConfig = daoConfigMap.get(TemplateItemInfoDao.class).clone();
        templateItemDaoConfig.initIdentityScope(identityScopeType);

        classInfoDao = new DBClassInfoDao(classInfoDaoConfig, this);
        templateItemDao = new TemplateItemInfoDao(templateItemDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls resolve the right DAO.
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(TemplateItemInfo.class, templateItemDao);
    }
}
