/*
 * Holds one upload's display fields and its observable progress, status and done values. Static
 * helpers map an integer state to icons, text and flags.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.selvanex.teldedex.common.model.AppStateModel;

public final class UploadItem implements Comparable {
    public String coverPath;
    public String errorMessage;
    public long id;
    public ObservableValue<Boolean> doneLiveData;
    public String fileName;
    public String label;
    public String message;
    public String name;
    public ObservableValue<Float> progressLiveData;
    public int retryCount;
    public int statusCode;
    public ObservableValue<Integer> statusLiveData;
    public String thumbPath;
    public String url;
    public String pathText;
    public String sizeText;

    /**
     * Compares only by progress, and a null on either side gives 0. For example, this at 50 and
     * the other at 100 gives 1, this at 100 and the other at 50 gives -1, and both at 100 or both
     * below give 0.
     */
    @Override
    public final int compareTo(Object obj) {
        UploadItem uploadItem = (UploadItem) obj;
        Float value = this.progressLiveData.getValue();
        Float value2 = uploadItem.progressLiveData.getValue();
        // 上传进度为100的排在前面
        if (value == null || value2 == null) {
            return 0;
        }
        if (value2.floatValue() == 100.0f && value.floatValue() != 100.0f) {
            return 1;
        }
        if (value2.floatValue() == 100.0f || value.floatValue() != 100.0f) {
            return 0;
        }
        return -1;
    }

    /**
     * 获取分享图标
     */
    public static Drawable getShareIcon(int state) {
        int drawableId2;
        // Both regions choose by the same rule: states 0 and 1 get their own drawable, and any
        // other value gets the third.
        if (AppStateModel.getInstance().isInChina()) {
            if (state == 0) {
                drawableId2 = R.drawable.comm_icon_upload_share_wachat_n;
            } else if (state == 1) {
                drawableId2 = R.drawable.comm_icon_upload_share_moment_n;
            } else {
                drawableId2 = R.drawable.comm_icon_upload_share_qq_n;
            }
        } else if (state == 0) {
            drawableId2 = R.drawable.comm_icon_upload_share_whatsapp_n;
        } else if (state == 1) {
            drawableId2 = R.drawable.comm_icon_upload_share_ins_n;
        } else {
            drawableId2 = R.drawable.comm_icon_upload_share_fb_n;
        }
        return AppCompatResources.getDrawable(AppContextProvider.getInstance(), drawableId2);
    }

    /**
     * Builds the state text, then "...", the formatted progress and "%".
     */
    public static String formatProgress(float f, int state) {
        String progress = UploadNotifier.formatProgress(f);
        return UploadNotifier.getStateText(AppContextProvider.getInstance(), state) + "..." + progress + "%";
    }

    public static Drawable getRestartIcon(int state) {
        int drawableId;
        // State 3 gets the restart icon, 1 and 2 the loading icon, and any other state, 0 and 4
        // included, the stop icon.
        if (state == 3) {
            drawableId = R.drawable.comm_icon_upload_restar_n;
        } else if (state == 1 || state == 2) {
            drawableId = R.drawable.comm_icon_upload_loading_n;
        } else {
            drawableId = R.drawable.comm_icon_upload_stop_n;
        }
        return AppCompatResources.getDrawable(AppContextProvider.getInstance(), drawableId);
    }

    public static boolean isUploading(int state) {
        return state == 4;
    }

    /**
     * States 0 to 2 count as pending and 4 as uploading, so 3 is neither.
     */
    public static boolean isPending(int state) {
        return state == 0 || state == 1 || state == 2;
    }
}
