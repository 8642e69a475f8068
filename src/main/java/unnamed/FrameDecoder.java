/*
 * Decodes one frame of a file into a bitmap and returns it as a mutable RGB_565 copy. A nonzero
 * index is wrapped by the animation's frame count from the engine (frame info requested at
 * 480x480): index 25 with a duration of 10 decodes frame 5. Index 0 is decoded directly. Null
 * comes back when the frame info is missing, including after a swallowed stack overflow, or when
 * decoding yields nothing. The total and copy times are logged.
 */
package unnamed;

import teldedex.engine.base.QStyle;
import teldedex.engine.base.QUtils;
import teldedex.utils.QSize;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvanex.mobile.engine.EngineFacade;

public final class FrameDecoder {
    public static Bitmap decodeFrame(String path,float startTime,float endTime,int index) {
        long st = System.currentTimeMillis();
        Bitmap bitmap = null;
        if (index != 0) {
            int animIndex = 0;

            QStyle.QAnimatedFrameTemplateInfo templateInfo = null;
            try {
                templateInfo = QUtils.getAnimatedFrameInfo(EngineFacade.getEngine(), path, new QSize(480, 480));
            } catch (StackOverflowError ignored) {

            }
            if (templateInfo == null) {
                return null;
            }
            animIndex = index % templateInfo.duration;
            bitmap = com.selvanex.mobile.engine.thumbnail.ThumbnailDecoder.decodeBitmap(path, animIndex,startTime,endTime);
        } else {
            bitmap = com.selvanex.mobile.engine.thumbnail.ThumbnailDecoder.decodeBitmap(path, index,startTime,endTime);
        }
        long st2 = System.currentTimeMillis();
        if (bitmap != null) {
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        }
        Log.d("TimelineDecoder", "Marlo decode pic time = " + (System.currentTimeMillis() - st) + "ms,copy=" + (System.currentTimeMillis() - st2) + "ms");
        return bitmap;
    }

}
