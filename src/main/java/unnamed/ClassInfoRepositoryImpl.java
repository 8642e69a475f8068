package unnamed;

import com.selvanex.teldedex.app.school.db.dao.gen.DBClassInfoDao;

import java.util.List;

public final class ClassInfoRepositoryImpl
        implements ClassInfoRepository {

    private DBClassInfoDao dao;

    /**
     * dao is set only from a non-null session, so callers pass one before using the other methods.
     */
    public ClassInfoRepositoryImpl(DaoSession paramDaoSession) {
        if ((paramDaoSession == null)) {
            return;
        }
        this.dao = paramDaoSession.classInfoDao;
    }

    @Override
    public void insert(ClassInfo paramClassInfo) {
        // An existing row with the same key is replaced.
        this.dao.insertOrReplace(paramClassInfo);
    }

    @Override
    public void deleteByClassId(int paramInt) {
        // After deleting, cEl is called on both DAO configs of the shared session, when that
        // session exists.
        this.dao.queryBuilder().where(DBClassInfoDao.Properties.ClassId.cX(Integer.valueOf(paramInt))).cEG().cEy();
        DaoSession daoSession = DbManager.getInstance().holder.session;
        if (daoSession != null) {
            daoSession.classInfoDaoConfig.cEl();
            daoSession.templateItemDaoConfig.cEl();
        }
    }

    @Override
    public List<ClassInfo> getByClassId(int paramInt) {
        return this.dao.queryBuilder().where(DBClassInfoDao.Properties.ClassId.cX(Integer.valueOf(paramInt))).cEE().list();
    }
}
