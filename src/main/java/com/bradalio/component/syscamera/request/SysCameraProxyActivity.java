/*
 * Lets a caller without its own activity-result handling take a photo or pick one from the
 * gallery, optionally send it through the system crop action, and receive a file path. start
 * stores the callback in a static field and launches this activity with the mode and crop
 * settings. onCreate clears old temp files and launches the camera or gallery. onActivityResult
 * chains into startPhotoZoom when a CropOption was given. Its ending branches clear the callback
 * and finish.
 */
package com.bradalio.component.syscamera.request;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.bradalio.component.syscamera.R;

import java.io.File;

import unnamed.CropFileUtils;
import unnamed.ImagePathResolver;

/**
 * 相机逻辑的代理页面
 * 对startActivityForResult的代理，完成{@code startActivityForResult} 回调问题
 */
public class SysCameraProxyActivity extends Activity {

    private static final String TAG = "vmsSysCamera";

    /**
     * Three distinct codes tell onActivityResult whether the camera, the gallery or the crop
     * activity has returned.
     */
    private static final int CAMERA_REQUEST_CODE = 2048;    // 相机
    private static final int GALLERY_REQUEST_CODE = 2049;   // 相册
    private static final int ZOOM_REQUEST_CODE = 2050;      // 剪切

    /**
     * This is static so that start, which has no instance, can pass it to the activity. A second
     * start before the first ends replaces the first callback.
     */
    private static ResultCallback resultCallback;

    /**
     * When this is null, no crop is done and the captured or picked image's own path is returned.
     */
    private CropOption cropOption; // 剪切参数

    /**
     * The camera writes its photo here. After a capture this file is also the crop source.
     */
    private File cameraFile;
    /**
     * The crop action writes its output here, and the ZOOM_REQUEST_CODE branch returns this path.
     */
    private File cropFile;

    /**
     * This is the package name plus ".provider". FileProvider.getUriForFile throws unless it
     * matches a configured provider authority.
     */
    private String providerAuthority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        cropOption = (CropOption) getIntent().getParcelableExtra("parcelable_crop_option");
        providerAuthority = getPackageName() + ".provider";

        // Both files are built before the savedInstanceState check, so a recreated instance still
        // knows the paths when the pending result arrives.
        cameraFile = new File(CropFileUtils.getTempPath(this));
        cropFile = new File(CropFileUtils.getTempCropPath(this));
        if (savedInstanceState != null) {
            // Recreated while the camera, gallery or crop app is open; its result is still pending.
            return;
        }
        // Leftover temp files are deleted so an earlier output can't be returned. This runs only
        // on first creation, not on recreation.
        CropFileUtils.deleteFile(CropFileUtils.getTempCropPath(this));
        CropFileUtils.deleteFile(CropFileUtils.getTempPath(this));

        // Mode 1 is the camera and mode 2 the gallery. The default of 0 matches neither, so
        // nothing is launched.
        int mode = getIntent().getIntExtra("extra_key_mode", 0);
        if(mode == 1){
            // 静态相机
            if(cameraFile == null) return;

            // This becomes true only if startActivityForResult returns without throwing, for
            // example with no camera app or a FileProvider error.
            boolean success = false;
            try {
                Intent intent = new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, providerAuthority, cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Log.d(TAG, "camera above N = " + uri.getPath());
                } else {
                    uri = Uri.fromFile(cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    Log.d(TAG, "camera below N = " + uri.getPath());
                }
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                success = true;
            } catch (Exception ignored) {
            }
            if (!success) { // 都没有能打开的App
                if (resultCallback != null) {
                    // The callback is dropped without a call, so the caller gets no result when no
                    // app could be opened.
                    resultCallback = null;
                }
                finish();
            }
        } else if(mode == 2){
            // 相册
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            try {
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            } catch (Exception ignored) {
                if (resultCallback != null) {
                    resultCallback = null;
                }
                finish();
            }
        }
    }

    /**
     * 用于回调返回
     */
    public interface ResultCallback {
        void onResult(String path);
    }

    /**
     * Opens the camera (mode 1) or the gallery (mode 2); the picked, optionally cropped, image's
     * path goes to callback.
     */
    public static void start(Context context, int mode, CropOption cropOption, ResultCallback callback) {
        // The callback is set before launching because the new instance reads it in
        // onActivityResult.
        resultCallback = callback;
        Intent intent = new Intent(context, SysCameraProxyActivity.class);
        intent.putExtra("extra_key_mode", mode);
        intent.putExtra("parcelable_crop_option", cropOption);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult resultCode = " + resultCode + "，CAMERA_REQUEST_CODE = " + requestCode);

        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // 拍照页面
                if (resultCallback == null) {
                    finish();
                    return;
                }
                // On a cancel or failure the callback is cleared without being called.
                if (resultCode != RESULT_OK) {
                    finish();
                    resultCallback = null;
                    return;
                }
                if (cropOption == null) {
                    resultCallback.onResult(cameraFile.getPath());
                    resultCallback = null;
                    finish();
                    return;
                }
                // If the crop can't be launched, the uncropped photo's path is returned instead.
                boolean success = false;
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // On API 24+ the crop input is also passed as a FileProvider content URI.
                        Uri uri = FileProvider.getUriForFile(SysCameraProxyActivity.this, providerAuthority, cameraFile);
                        success = startPhotoZoom(uri, cropOption, cropFile);
                        Log.d(TAG, "onActivityResult = " + uri.getPath());
                    } else {
                        success = startPhotoZoom(Uri.fromFile(cameraFile), cropOption, cropFile);
                    }
                } catch (Exception ignore) {
                }
                if (!success) {
                    resultCallback.onResult(cameraFile.getPath());
                    resultCallback = null;
                    finish();
                }
                // When the crop started, the final result arrives later under ZOOM_REQUEST_CODE.
                break;
            case GALLERY_REQUEST_CODE:

                // 选择照片页面
                if (resultCallback == null) {
                    finish();
                    return;
                }
                if (resultCode != RESULT_OK) {
                    finish();
                    resultCallback = null;
                    return;
                }
                // The picked item's URI; the branches below try to turn it into a filesystem path.
                Uri uri = data.getData();
                // 进行图片地址获取
                String filePath = null;
                // Below API 19 this block is skipped, filePath stays null and the request ends
                // without a result.
                if (Build.VERSION.SDK_INT >= 19 && uri != null) {
                    if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
                        // An external-storage document ID looks like "primary:Pictures/a.jpg".
                        // Only the primary volume is mapped, here to the external storage root
                        // plus "/Pictures/a.jpg".
                        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                            final String docId = DocumentsContract.getDocumentId(uri);
                            final String[] split = docId.split(":");
                            final String type = split[0];
                            if ("primary".equalsIgnoreCase(type)) {
                                filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                            }
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            // A downloads document ID is parsed as a long and appended to the
                            // public_downloads URI. A non-numeric ID throws NumberFormatException
                            // and leaves the path null.
                            final String id = DocumentsContract.getDocumentId(uri);
                            try {
                                final Uri contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                filePath = ImagePathResolver.getDataColumn(this, contentUri, null, null);
                            } catch (NumberFormatException e) {
                                filePath = null;
                            }
                        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // A media document ID such as "image:42" selects the Images table with
                            // the selection "_id=?" and the argument "42". Types other than image,
                            // video or audio give a null content URI.
                            final String docId = DocumentsContract.getDocumentId(uri);
                            final String[] split = docId.split(":");
                            final String type = split[0];
                            final Uri contentUri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                                    "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                            final String selection = "_id=?";
                            final String[] selectionArgs = new String[] {split[1]};
                            filePath = ImagePathResolver.getDataColumn(this, contentUri, selection, selectionArgs);
                        }
                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                        // 谷歌图片
                        if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                            // For a Google Photos content URI, the last path segment is taken as
                            // the path.
                            filePath = uri.getLastPathSegment();
                        } else {
                            // Any other content URI is passed whole to
                            // ImagePathResolver.getDataColumn, without a selection.
                            filePath = ImagePathResolver.getDataColumn(this, uri, null, null);
                        }
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        filePath = uri.getPath();
                    }
                }

                // A null filePath cannot be returned as a file, so the callback is cleared without
                // a call.
                if (filePath == null) {
                    resultCallback = null;
                    finish();
                    return;
                }
                try {
                    // A file URI is rebuilt from the path, so uri.getPath() below returns
                    // filePath, for example "/sdcard/a.jpg".
                    uri = Uri.fromFile(new File(filePath));
                } catch (Exception e) {
                }

                if (cropOption == null) {
                    resultCallback.onResult(uri.getPath());
                    resultCallback = null;
                    finish();
                    return;
                }
                // This reuses the success variable declared in the camera case; both cases share
                // the switch block's scope.
                success = false;
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // This throws if the file lies outside the provider's configured paths.
                        // The exception is caught, and the code falls back to the uncropped path.
                        Uri uriCropOption = FileProvider.getUriForFile(SysCameraProxyActivity.this, providerAuthority, new File(uri.getPath()));
                        success = startPhotoZoom(uriCropOption, cropOption, cropFile);
                        Log.d(TAG, "onActivityResult = " + uriCropOption.getPath());
                    } else {
                        success = startPhotoZoom(uri, cropOption, cropFile);
                    }
                } catch (Exception ignore) {
                }
                if (!success) {
                    if (uri != null && resultCallback != null) {
                        resultCallback.onResult(uri.getPath());
                    }
                    resultCallback = null;
                    finish();
                }
                break;
            case ZOOM_REQUEST_CODE:
                // 裁切页面
                if (resultCallback == null) {
                    finish();
                    return;
                }
                // A cancelled crop clears the callback without a call; a successful one returns
                // the crop file's path.
                if (resultCode == RESULT_OK) {
                    resultCallback.onResult(cropFile.getPath());
                }
                resultCallback = null;
                finish();
                break;
            // Other request codes are ignored and the activity stays open.
            default:
                break;
        }
    }

    /**
     * 跳转到剪切页面
     *
     * @param imagePath 原文件
     * @param option    剪切参数,决定了是否跳转到剪切页
     * @param cropPath  剪切后的文件路径
     */
    private boolean startPhotoZoom(Uri imagePath, CropOption option, File cropPath) {
        // A false result makes both callers return the uncropped image path instead.
        if (imagePath == null || cropPath == null || option == null) {
            Log.e("error", "SysCameraProxyActivity startPhotoZoom The params is wrong.");
            return false;
        }
        boolean success = true;
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The output is always a file URI to cropPath, even on API 24+ where the input is a
            // content URI.
            Uri uri = Uri.fromFile(cropPath);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setDataAndType(imagePath, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Log.d(TAG, "startPhotoZoom above N = " + uri.getPath());
            } else {
                intent.setDataAndType(imagePath, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // Crop extras carry the CropOption values: aspect ratio, output size in pixels and the
            // face-detection flag.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", option.aspectX);
            intent.putExtra("aspectY", option.aspectY);
            intent.putExtra("outputX", option.outputX);
            intent.putExtra("outputY", option.outputY);

            // With return-data false, the result is expected in EXTRA_OUTPUT; the
            // ZOOM_REQUEST_CODE branch reads cropFile and never the returned intent.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", option.noFaceDetection);
            // The enum's toString gives its name, such as "JPEG". A null format throws here, which
            // is caught and turns into false.
            intent.putExtra("outputFormat", option.outputFormat.toString());
            startActivityForResult(intent, ZOOM_REQUEST_CODE);
        } catch (Exception e) {
            success = false;
        }

        return success;
    }


    @Override
    public void finish() {
        super.finish();
        // Every finish, including the internal ones, applies the module's fade animations.
        overridePendingTransition(R.anim.cam_activity_alpha, R.anim.cam_activity_alpha_out);
    }
}
