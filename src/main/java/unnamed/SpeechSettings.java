/*
 * Persists two once-only flags as Gson JSON in the file at TemplatePaths.sttFile. Each getter
 * reads the file again. Each mark method loads the current stats, raises its counter from 0 to 1
 * and rewrites the whole object, so the other counter is kept. Missing, empty or unreadable files
 * read as zero counts, and I/O errors are printed and swallowed rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class SpeechSettings {
    private static String filePath = TemplatePaths.sttFile;

    public static int getCountTwo() {
        SpeechStats status = loadFromFile();
        return status.countTwo;
    }

    public static int getCountOne() {
        SpeechStats status = loadFromFile();
        return status.countOne;
    }


    public static void markCountOne() {
        File file1 = new File(TemplatePaths.subtitleRoot);
        // The subtitleRoot directory is created before the write is attempted.
        if (!file1.exists()) {
            file1.mkdirs();
        }
        SpeechStats status = loadFromFile();
        // Already marked means nothing is written, so this method never raises the counter past 1.
        if (status.countOne > 0)
            return;
        status.countOne++;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(status);
            File file = new File(filePath);
            // Opening the stream truncates any existing file, which is then replaced by the full
            // JSON text.
            FileOutputStream stream = new FileOutputStream(file);
            try {
                BufferedOutputStream buff = new BufferedOutputStream(stream);
                buff.write(str.getBytes(), 0, str.getBytes().length);
                buff.flush();
                buff.close();
            } finally {
                stream.close();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    public static void markCountTwo() {
        File file1 = new File(TemplatePaths.subtitleRoot);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        SpeechStats status = loadFromFile();
        // Same once-only rule as markCountOne, applied to countTwo.
        if (status.countTwo > 0)
            return;
        status.countTwo++;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(status);
            File file = new File(filePath);
            FileOutputStream stream = new FileOutputStream(file);
            try {
                BufferedOutputStream buff = new BufferedOutputStream(stream);
                buff.write(str.getBytes(), 0, str.getBytes().length);
                buff.flush();
                buff.close();
            } finally {
                stream.close();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    private static SpeechStats loadFromFile() {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return new SpeechStats();
            }
            FileInputStream stream = new FileInputStream(file);
            BufferedInputStream buff = new BufferedInputStream(stream);
            // The file is read in chunks of up to 10240 bytes, and the chunks are appended into
            // one string before parsing.
            byte[] data = new byte[10240];
            String str = "";
            int pos = -1;
            while ((pos = buff.read(data)) != -1) {
                str += new String(data, 0, pos);
            }
            System.out.println(str);
            buff.close();
            // An empty file yields zero counts instead of the null that Gson returns for empty
            // input.
            if (TextUtils.isEmpty(str)) {
                return new SpeechStats();
            } else {
                Gson gson = new Gson();
                return gson.fromJson(str, SpeechStats.class);
            }
        } catch (
                Exception e) {
            // Any read or parse failure is treated as if no file existed.
            e.printStackTrace();
            return new SpeechStats();
        }
    }
}
