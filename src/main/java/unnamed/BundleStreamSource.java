/*
 * Opens page resources as files: relative names are joined to the bundle's "basePath", and
 * absolute names are used as given. It returns null instead of throwing for a null name, a missing
 * or non-regular file, or a failed open. The caller owns and must close the returned stream.
 */
package unnamed;

import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens page resources from the folder the page bundle names ("basePath"), or by absolute path.
 */
public final class BundleStreamSource implements PageResourceSource {
    private final String basePath;

    public BundleStreamSource(Bundle bundle) {
        this.basePath = bundle == null ? null : bundle.getString("basePath");
    }

    @Override
    public InputStream openStream(String name) {
        if (name == null) {
            return null;
        }
        File file = new File(name);
        // Without a basePath, a relative name stays relative to the process working directory.
        if (!file.isAbsolute() && basePath != null) {
            file = new File(basePath, name);
        }
        try {
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
