/*
 * Serves "detectFaceInPhoto" by decoding a base64 image from the params on an io thread, saving it
 * as a PNG in the cache directory, and running the face detector on that file. It responds on the
 * main thread with status true only when at least one face is found. A failed decode, a failed
 * save, a detector exception or an error in the chain all lead to status false.
 */
package unnamed;

import teldedex.engine.base.QFaceDTUtils;
import teldedex.utils.LogUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selvanex.mobile.engine.EngineFacade;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

@H5Plugin(actions = "detectFaceInPhoto")
public class FaceDetectPlugin implements EventListener {

  public static final String TAG = "kwj";
  /**
   * The key in the params that holds the image string.
   */
  private String imageKey = "base64";

  @Override public final boolean intercept(H5Call h5call) throws JSONException {
    return false;
  }

  @Override public final boolean handle(final H5Call h5call) throws JSONException {
    String h5Action = h5call.action;
    DebugLogger.log("h5Event HybridFaceCheckPlugin getAction = " + h5Action);
    if ("detectFaceInPhoto".equalsIgnoreCase(h5Action)) {
      final JSONObject jsParam = h5call.params;
      // getString throws JSONException if the key is missing; an empty value makes the call count
      // as handled with no response.
      if (jsParam != null && !TextUtils.isEmpty(jsParam.getString(imageKey))) {
        if (h5call.getActivity().isFinishing()) {
          return true;
        }
        final String imageData = jsParam.getString(imageKey);
        if (TextUtils.isEmpty(imageData)) {
          return true;
        }
        // The lambda argument is the same string as imageData, so the decode reads the captured
        // value.
        Single.just(imageData).subscribeOn(Schedulers.io()).map(new Function<String, Bitmap>() {
          @Override public Bitmap apply(String path) throws Exception {
            return base64ToBitmap(imageData);
          }
        }).map(new Function<Bitmap, Boolean>() {
          @Override public Boolean apply(Bitmap bitmap) throws Exception {
            // A failed decode becomes false here instead of raising an error, so the chain still
            // ends in onSuccess.
            if (bitmap == null) {
              return false;
            }
            String path = saveBitmap(bitmap);
            if (TextUtils.isEmpty(path)) {
              return false;
            }
            return detectFace(path);
          }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
          @Override public void onSubscribe(Disposable disposable) {

          }

          @Override public void onSuccess(Boolean success) {
            JSONObject object = new JSONObject();
            try {
              object.put("status", success);
              h5call.respond(object);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // An error anywhere upstream is still reported to the page, as status false.
          @Override public void onError(Throwable e) {
            JSONObject object = new JSONObject();
            try {
              object.put("status", false);
              h5call.respond(object);
            } catch (Exception e0) {
              e0.printStackTrace();
            }
          }
        });
      }
    }

    return true;
  }

  /**
   * The file path is the cache path with the current milliseconds and ".PNG" appended directly, so
   * two saves in the same millisecond write to the same file.
   */
  private static String saveBitmap(Bitmap bitmap) {
    StringBuilder source = new StringBuilder();
    String dir = PathConfig.getCachePath();
    String path;
    if (TextUtils.isEmpty(dir)) {
      path = null;
    } else {
      path = source.append(dir).append(System.currentTimeMillis()).append(".PNG").toString();
    }
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    try {
      if (BitmapUtils.saveBitmapToFile(bitmap, path)) {
        return path;
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "saveBitmap exception msg = " + e.getMessage());
    }
    return null;
  }

  private static boolean detectFace(String imagePath) {
    try {
      // An empty path is only logged and detection goes ahead with it.
      if (TextUtils.isEmpty(imagePath)) {
        LogUtils.d("FDUtils", "detectFaceResByImage param error");
      }
      QFaceDTUtils qFaceDTUtils = new QFaceDTUtils();
      // A new detector is created for every image and destroyed after that one detection.
      qFaceDTUtils.Create(EngineFacade.getEngine(), EngineFacade.getContext(), FaceDetectConfig.get());
      QFaceDTUtils.QFaceDTResult qFaceDTResult = new QFaceDTUtils.QFaceDTResult();
      qFaceDTUtils.DetectFaceByImage(imagePath, qFaceDTResult);
      qFaceDTUtils.Destroy();
      // Only a positive face count gives true; an exception or zero faces gives false.
      if (qFaceDTResult.faceCount > 0) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "detectFaceResByImage exception msg = " + e.getMessage());
    }
    return false;
  }

  private static Bitmap base64ToBitmap(String base64) {
    if (TextUtils.isEmpty(base64)) {
      return null;
    }
    Bitmap bitmap = null;
    try {
      // Expects a data-URL form such as "data:image/png;base64,...": only the text after the first
      // comma is decoded. With no comma, text[1] throws, the error is caught, and the method
      // returns null.
      String[] text = base64.split(",");
      byte[] data = Base64.decode(text[1], Base64.DEFAULT);
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "base64ToBitmap exception msg = " + e.getMessage());
    }
    return bitmap;
  }


  @Override public final void registerKeys(KeyRegistry keyRegistry) {

  }

  @Override public final void release() {

  }
}
