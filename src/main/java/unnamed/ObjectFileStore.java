/*
 * Saves and loads one object with Java serialization in an app-private file named by the caller.
 * Neither method throws: read errors give null and write errors are only printed. Callers
 * therefore cannot tell a missing file from a failed read.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象存储到文件/从文件中读取对象
 */

public final class ObjectFileStore {

    /**
     * Returns null for a missing file, for content that is not a serialized object, or for a class
     * that no longer deserializes. The caller must cast the result.
     */
    public static Object readObjectFromFile(Context context, String str) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = context.openFileInput(str);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // The finally block still closes both streams after this return.
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void writeObjectToFile(Context context, String fileName, Object obj) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier contents of the file.
            fileOutputStream = context.openFileOutput(fileName, 0);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // obj and everything it references must be Serializable; otherwise the exception is
            // only printed.
            objectOutputStream.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 先关闭对象流，使缓冲的数据写入文件
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
