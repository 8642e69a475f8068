/*
 * Saves a bitmap to the uploader's avatar file on a background thread. Once the file is written,
 * it sends that file's name, extension, hash, size and pixel dimensions as a profile update. The
 * result is the Boolean true only after the request is subscribed. On false, onPostExecute closes
 * the loading dialog; on true the dialog stays up, and AvatarUpdateListener hides it in both of
 * its callbacks.
 */
package unnamed;

import android.os.AsyncTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AvatarSaveTask extends AsyncTask<Object, Object, Object> {
    final String tempPath;
    final AvatarUploader uploader;

    public AvatarSaveTask(AvatarUploader uploader, String str) {
        this.uploader = uploader;
        tempPath = str;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Only the first argument is read, and a null or recycled bitmap ends the task with false
        // before any file is touched.
        Bitmap bitmap = (Bitmap) objArr[0];
        if (bitmap == null || bitmap.isRecycled())
            return false;
        if (AvatarUploader.saveBitmap(bitmap, uploader.avatarPath)) {
            AvatarUploader uploaderRef = uploader;
            String str = tempPath;
            Context context = uploaderRef.context;
            String avatarPath = uploaderRef.avatarPath;
            AvatarUpdateListener listener = new AvatarUpdateListener(uploaderRef, str);
            AvatarUploadHandler callback = new AvatarUploadHandler(avatarPath, context, listener);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile reads only the image header into outWidth
            // and outHeight and allocates no pixels.
            BitmapFactory.decodeFile(avatarPath, options);
            String fileExtension = FilePathUtils.getFileExtension(avatarPath);
            File file = new File(avatarPath);
            String fileName = file.getName();
            String fileHash = FileHashUtils.computeHash(file);
            String fileSize = String.valueOf(FilePathUtils.getFileSize(avatarPath));
            String width = String.valueOf(options.outWidth);
            String height = String.valueOf(options.outHeight);
            // The request runs on the io scheduler, and its result reaches the observer on the
            // main thread; that observer wraps the handler holding the listener.
            UserProfileRepository.getUserProfileApi().updateProfile(new ProfileUpdateRequest(fileName, fileExtension, fileHash, fileSize, width, height)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AvatarUploadObserver(callback));
            DebugLogger.debug("updateStudioProfile avatar start");
            return true;
        }
        return false;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        super.onPostExecute(bool);
        if (!bool.booleanValue())
            LoadingDialogHelper.dismiss();
    }
}
