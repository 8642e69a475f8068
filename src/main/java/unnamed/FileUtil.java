/*
 * Two file helpers: a recursive delete of a directory tree, and a write of a string's encoded
 * bytes to a file. Both catch or ignore failures instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileUtil
{
    
    public static void deleteDirectory(File dir)
    {
        if (dir != null && dir.exists() && dir.isDirectory())
        {
            // listFiles returns null on an I/O error, and the directory is then left untouched.
            if (dir.listFiles() == null)
                return;
            for (File file : dir.listFiles())
            {
                if (file.isFile())
                    file.delete();
                else if (file.isDirectory())
                    deleteDirectory(file);
            }
            // Children are removed depth first so that the directory is empty when it is deleted.
            // Delete results are ignored, so one undeletable file leaves its parent directories in
            // place.
            dir.delete();
        }
    }
    
    public static boolean writeString(String data, File dstFile, String charset)
    {
        if (data == null)
        {
            return false;
        }
        
        OutputStream output = null;
        
        try
        {
            // The file is opened, and so truncated, before getBytes runs. An unknown charset
            // throws UnsupportedEncodingException, which is an IOException, leaving an empty file
            // and returning false.
            output = new FileOutputStream(dstFile);
            output.write(data.getBytes(charset));
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }
}
