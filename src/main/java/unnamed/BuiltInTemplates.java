package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The templates the app ships in assets/template (the "no theme" theme and the "none" transition
 * the theme and transition boards always list first): copied into the app's files once and handed
 * to the template module at start.
 */
public final class BuiltInTemplates {

    public static List<String> copy(Context context) {
        List<String> paths = new ArrayList<>();
        File dir = new File(context.getFilesDir(), "template");
        try {
            String[] names = context.getAssets().list("template");
            dir.mkdirs();
            for (String name : names == null ? new String[0] : names) {
                File file = new File(dir, name);
                if (!file.isFile()) {
                    File tmp = new File(dir, name + ".tmp");
                    try (InputStream in = context.getAssets().open("template/" + name);
                         OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                }
                paths.add(file.getPath());
            }
        } catch (IOException e) {
            Log.e("BuiltInTemplates", "copy failed", e);
        }
        return paths;
    }
}
