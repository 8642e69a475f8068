package com.selvanex.teldedex.router.editor.gallery;

import android.app.Activity;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import java.util.ArrayList;

import com.selvanex.teldedex.router.BaseRouter;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import unnamed.TodoEffectUrlBuilder;
import unnamed.TodoGalleryUrlBuilder;

/**
 * Opens the media gallery (TmpGalleryActivity) with a pass-through URL that tells it what to pick
 * and where the picked media go next.
 */
public class GalleryRouter extends BaseRouter {
    public static final String URL_GALLERY = "/gallery/entry";

    /**
     * Values of GalleryIntentInfo's action.
     */
    public static final int ACTION_NEW = 0;
    public static final int ACTION_SLIDESHOW = 5;
    public static final int ACTION_SLIDESHOW_NEW = 10;
    public static final int ACTION_SINGLE_FILE = 6;
    public static final int ACTION_EXTRACT = 9;

    /**
     * Values of GalleryIntentInfo's source mode: photos and videos, videos only, photos only.
     */
    public static final int SOURCE_ALL = 0;
    public static final int SOURCE_PHOTO = 2;

    private static final GalleryRouter INSTANCE = new GalleryRouter();

    public static GalleryRouter getInstance() {
        return INSTANCE;
    }

    /**
     * False: single files are still picked in the album screen (EditorRouter).
     */
    public static boolean isNewVersion() {
        return false;
    }

    public void launchActivity(Activity activity, String url, int requestCode, boolean finishSelf) {
        if (activity == null) {
            return;
        }
        getRouterBuilder(URL_GALLERY)
                .withString(PassThoughUrlGenerator.EXTRA_PASS_THROUGH_URL, url)
                .navigation(activity, requestCode);
        if (finishSelf) {
            activity.finish();
        }
    }

    /**
     * New project: pick media, then open the editor on the board the to-do names.
     */
    public void launchVideoEdit(Activity activity, TODOParamModel model, String jsonParam) {
        GalleryIntentInfo.Builder builder = new GalleryIntentInfo.Builder().setSourceMode(SOURCE_ALL).setAction(ACTION_NEW).setNewPrj(true);
        EditorIntentInfo info = new EditorIntentInfo();
        info.todoCode = model.mTODOCode;
        String url;
        switch (model.mTODOCode) {
            case 415:
            case 430:
            case 432:
            case 433:
            case 439:
                url = TodoEffectUrlBuilder.buildUrl(model, builder, info);
                break;
            default:
                url = TodoGalleryUrlBuilder.buildUrl(model, builder, info);
                break;
        }
        launchActivity(activity, url, -1, false);
    }

    public void launchPhotoEdit(Activity activity, TODOParamModel model, String jsonParam) {
        GalleryIntentInfo.Builder builder = new GalleryIntentInfo.Builder().setSourceMode(SOURCE_PHOTO).setAction(ACTION_NEW).setNewPrj(true);
        EditorIntentInfo info = new EditorIntentInfo();
        info.todoCode = model.mTODOCode;
        launchActivity(activity, PassThoughUrlGenerator.generateUrl(URL_GALLERY, builder.build(), info, model), -1, false);
    }

    /**
     * Slideshow: pick between minCount and maxCount media of pickerType's kind.
     */
    public void launchSlideSpecificPicker(Activity activity, TODOParamModel model, int pickerType, int minCount, int maxCount) {
        GalleryIntentInfo info = new GalleryIntentInfo.Builder().setSourceMode(pickerType).setAction(ACTION_SLIDESHOW_NEW).setNewPrj(true)
                .setMinRangeCount(minCount).setLimitRangeCount(maxCount).build();
        launchActivity(activity, PassThoughUrlGenerator.generateUrl(URL_GALLERY, info, model), -1, false);
    }

    /**
     * Slideshow editor: pick the file for one slot (pictures, or videos up to durationLimit ms); the
     * result (request 36865) carries it in "intent_back_range_list_key".
     */
    public void launchSlideshowPicker(Activity activity, ArrayList<TrimedClipItemDataModel> selected, boolean fakeLayout, int count, int durationLimit) {
        GalleryIntentInfo info = new GalleryIntentInfo.Builder().setSourceMode(SOURCE_ALL).setAction(ACTION_SLIDESHOW).setLimitRangeCount(count).build();
        getRouterBuilder(URL_GALLERY)
                .withString(PassThoughUrlGenerator.EXTRA_PASS_THROUGH_URL, PassThoughUrlGenerator.generateUrl(URL_GALLERY, info))
                .withInt("intent_key_video_duration_limit_max", durationLimit / 1000)
                .navigation(activity, 36865);
    }

    /**
     * Slideshow with no fixed picker: pick media, then the slideshow editor.
     */
    public void launchSlideshow(Activity activity, TODOParamModel model) {
        GalleryIntentInfo info = new GalleryIntentInfo.Builder().setSourceMode(SOURCE_ALL).setAction(ACTION_SLIDESHOW_NEW).setNewPrj(true).build();
        launchActivity(activity, PassThoughUrlGenerator.generateUrl(URL_GALLERY, info, model), -1, false);
    }

    /**
     * Pick one video and extract its sound.
     */
    public void launchVideoExtract(Activity activity, TODOParamModel model) {
        GalleryIntentInfo info = new GalleryIntentInfo.Builder().setSourceMode(1).setAction(ACTION_EXTRACT).setLimitRangeCount(1).build();
        launchActivity(activity, PassThoughUrlGenerator.generateUrl(URL_GALLERY, info, model), -1, false);
    }

    public void launchForGalleryModelType(Activity activity, int sourceMode, int galleryType) {
        GalleryIntentInfo info = new GalleryIntentInfo.Builder().setSourceMode(sourceMode).setAction(ACTION_SINGLE_FILE)
                .setGalleryType(galleryType).setLimitRangeCount(1).build();
        launchActivity(activity, PassThoughUrlGenerator.generateUrl(URL_GALLERY, info), -1, false);
    }

    public void launchForSingleFile(Activity activity, int sourceMode) {
        launchForGalleryModelType(activity, sourceMode, -1);
    }
}
