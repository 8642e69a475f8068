/*
 * An Inserter that writes template items through the session's templateItemDao using
 * insert-or-replace, so a row with an existing key overwrites the stored one.
 */
package unnamed;

import com.selvanex.teldedex.app.school.db.dao.gen.TemplateItemInfoDao;

public final class TemplateInfoSaver implements Inserter<TemplateItemInfo> {

    private TemplateItemInfoDao dao;

    public TemplateInfoSaver(DaoSession session) {
        // With a null session the dao stays null, so a later insert throws a NullPointerException.
        if (session == null) {
            return;
        }
        this.dao = session.templateItemDao;
    }

    @Override
    public final void insert(TemplateItemInfo obj) {
        TemplateItemInfo templateItemInfo = (TemplateItemInfo) obj;
        this.dao.insertOrReplace(templateItemInfo);
    }
}
