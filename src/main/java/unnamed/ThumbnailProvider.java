package unnamed;

import android.graphics.Bitmap;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

/**
 * Frames are looked up either by an int parameter or by data plus a long time.
 */
public interface ThumbnailProvider {

    Bitmap obtainBitmap();

    Bitmap getFrameAt(int param);

    Bitmap getFrameForData(TimeLineBeanData timeLineBeanData, long time);

    void evict(String clipPath);

    long nearestTime(TimeLineBeanData timeLineBeanData, long param);

}
