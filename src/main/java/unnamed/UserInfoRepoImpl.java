/*
 * Implements UserInfoRepo on top of the session's DBUserInfoDao.
 */
package unnamed;

import com.selvanex.teldedex.community.db.dao.gen.DBUserInfoDao;

import org.greenrobot.greendao.query.Query;

public final class UserInfoRepoImpl implements UserInfoRepo {
    private DBUserInfoDao dao;

    public UserInfoRepoImpl(CommunityDaoSession session) {
        if (session == null)
            return;
        dao = session.userInfoDao;
    }

    @Override
    public final void insert(UserInfo2 userInfo) {
        dao.insertOrReplace(userInfo);
    }

    @Override
    public final void update(UserInfo2 userInfo) {
        // dao.update finds the row by its primary key.
        dao.update(userInfo);
    }

    @Override
    public final UserInfo2 getByAuid(String auid) {
        Query<UserInfo2> build = dao.queryBuilder()
                .where(DBUserInfoDao.Properties.auidDigest.eq(auid))
                .build();
        // Returns the first row whose auidDigest property equals the given auid, or null when
        // nothing matches.
        UserInfo2 userInfo = build.list() == null || build.list().isEmpty() ? null : build.list().get(0);
        return userInfo;
    }
}
