package unnamed;

import android.content.Context;
import android.net.Uri;

public final class TemplateDownloader extends AbstractDownloader {
    @Override
    protected final boolean isInvalid(DownloadItem item) {
        // Checked before getDownloadUrl, which dereferences templateInfo.
        return ((TemplateListItem) item).templateInfo == null;
    }

    @Override
    protected final String getDownloadUrl(DownloadItem item) {
        return ((TemplateListItem) item).templateInfo.downUrl;
    }

    @Override
    protected final String getFileName(DownloadItem item) {
        // Two URLs with the same last segment map to the same file in the same directory.
        return Uri.parse(((TemplateListItem) item).templateInfo.downUrl).getLastPathSegment();
    }

    public TemplateDownloader(Context context, int type) {
        super(context, type);
    }
}
