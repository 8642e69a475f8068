/*
 * Saves a loaded cover image to coverPath as a quality-100 JPEG and then records that path as the
 * share view's cover path. A file already present at coverPath is kept as it is, and the path is
 * assigned without writing anything.
 */
package com.selvanex.teldedex.editor.share;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ImageLoadTarget;

public final class CoverSaveTarget extends ImageLoadTarget
{
    final ExportShareView shareView;
    final String coverPath;

    public CoverSaveTarget(ExportShareView exportShareView, final String coverPath)
    {
        this.shareView = exportShareView;
        this.coverPath = coverPath;
    }

    @Override
    public final void onLoaded(Object objImage)
    {
        // The loader must hand over a Bitmap, since any other type throws ClassCastException
        // before anything is written.
        Bitmap resourceImage = (Bitmap) objImage;
        String imagePath = coverPath;
        File file = new File(imagePath);

        if (!file.exists())
        {
            FileOutputStream fileOutputStream = null;
            try
            {
                // Creates missing parent folders. On an IOException the partial file is removed
                // and the path is not assigned.
                file.getParentFile().mkdirs();
                file.createNewFile();
                FileOutputStream fileOutputStream2 = new FileOutputStream(file);
                fileOutputStream = fileOutputStream2;
                try
                {
                    // compress reports failure by returning false rather than throwing, so the
                    // false result is turned into an IOException and gets the same
                    // delete-and-return cleanup.
                    if (!resourceImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2))
                    {
                        throw new IOException("Bitmap compress failed");
                    }
                    fileOutputStream2.flush();
                } catch (IOException e)
                {
                    e.printStackTrace();
                    file.delete();
                    return;
                } finally
                {
                    // The stream is closed on both the success and the failure path, and any error
                    // from close is swallowed.
                    if (fileOutputStream != null)
                    {
                        try
                        {
                            fileOutputStream.close();
                        } catch (Throwable th)
                        {
                        }
                    }
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                file.delete();
                return;
            }
        }
        // Reached only when the file already existed or was written and flushed.
        shareView.videoShareInfo.videoCoverPath = coverPath;
    }
}
