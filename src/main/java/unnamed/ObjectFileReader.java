/*
 * Reads one Java-serialized object from a file path. It returns null when the file is missing or
 * when opening, reading or deserializing fails, and it prints errors instead of throwing them.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

public final class ObjectFileReader {

	public static Object readObject(final String filePath) {
		final File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream objectInputStream = null;
		FileInputStream fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			return objectInputStream.readObject();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex2) {
			ex2.printStackTrace();
		} catch (ClassNotFoundException ex3) {
			ex3.printStackTrace();
		} finally {
			// closeQuietly skips nulls, so a failure while opening either stream still closes
			// whatever was opened, and the streams are also closed after a successful return.
			closeQuietly(fileInputStream);
			closeQuietly(objectInputStream);
		}

		return null;
	}


	public static void closeQuietly(final Closeable closeable) {
		if (null == closeable) {
			return;
		}
		try {
			closeable.close();
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
}
