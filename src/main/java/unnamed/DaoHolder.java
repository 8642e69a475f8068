package unnamed;

import android.content.Context;

/**
 * The school database: its open helper, session and the stores built on the session.
 */
public final class DaoHolder {
    public volatile boolean inited;
    public OpenHelper openHelper;
    public DaoSession session;
    public TemplateInfoSaver dataSource;
    public ClassInfoRepository classInfoRepository;

    public final class OpenHelper extends DaoMaster.DevOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name);
        }
    }
}
