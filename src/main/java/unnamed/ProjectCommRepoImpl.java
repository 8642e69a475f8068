/*
 * Implements ProjectCommRepo on top of the session's DBProjectCommInfoDao.
 */
package unnamed;

import com.selvanex.teldedex.community.db.dao.gen.DBProjectCommInfoDao;

import org.greenrobot.greendao.query.Query;

public final class ProjectCommRepoImpl implements ProjectCommRepo {
    private DBProjectCommInfoDao dao;

    public ProjectCommRepoImpl(CommunityDaoSession session) {
        if (session == null) {
            // A null session leaves dao null, so every later method throws NullPointerException.
            return;
        }
        dao = session.projectCommInfoDao;
    }

    @Override
    public final void insert(ProjectCommInfo commInfo) {
        dao.insertOrReplace(commInfo);
    }

    @Override
    public final void update(ProjectCommInfo commInfo) {
        // dao.update finds the row by primary key, so rowId must identify an existing row.
        dao.update(commInfo);
    }

    @Override
    public final ProjectCommInfo getById(long id) {
        Query<ProjectCommInfo> build = dao.queryBuilder()
                .where(DBProjectCommInfoDao.Properties.prjId.eq(id))
                .build();
        // Returns the first row whose prj_id equals id, or null when no row matches.
        ProjectCommInfo projectCommInfo = build.list() == null || build.list().isEmpty() ? null : build.list().get(0);
        return projectCommInfo;
    }
}
