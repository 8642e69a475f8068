/*
 * Stores and looks up ClassInfo rows through the class-info DAO of a greenDAO session passed in at
 * construction.
 */
package unnamed;

import com.selvanex.teldedex.app.school.db.dao.gen.DBClassInfoDao;

import java.util.List;

public final class ClassInfoRepositoryImpl
        implements ClassInfoRepository {

    private DBClassInfoDao dao;

    /**
     * The session must be non-null: with null the dao field stays unset, and every method below
     * dereferences it.
     */
    public ClassInfoRepositoryImpl(DaoSession paramDaoSession) {
        if ((paramDaoSession == null)) {
            return;
        }
        this.dao = paramDaoSession.classInfoDao;
    }

    @Override
    public void insert(ClassInfo paramClassInfo) {
        // An insert whose key already exists replaces that row instead of failing.
        this.dao.insertOrReplace(paramClassInfo);
    }

    @Override
    public void deleteByClassId(int paramInt) {
        // After deleting, the identity scopes are cleared on both DAO configs of the shared session, when that
        // session exists.
        this.dao.queryBuilder().where(DBClassInfoDao.Properties.ClassId.eq(Integer.valueOf(paramInt))).buildDelete().executeDeleteWithoutDetachingEntities();
        // A delete that skips detaching leaves deleted objects cached in the identity scopes, so
        // clearing them keeps later loads from returning stale cached entities.
        DaoSession daoSession = DbManager.getInstance().holder.session;
        if (daoSession != null) {
            daoSession.classInfoDaoConfig.clearIdentityScope();
            daoSession.templateItemDaoConfig.clearIdentityScope();
        }
    }

    @Override
    public List<ClassInfo> getByClassId(int paramInt) {
        // Returns every row whose ClassId matches; the list is empty when none match.
        return this.dao.queryBuilder().where(DBClassInfoDao.Properties.ClassId.eq(Integer.valueOf(paramInt))).build().list();
    }
}
