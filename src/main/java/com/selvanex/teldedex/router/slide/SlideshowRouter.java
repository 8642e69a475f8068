/*
 * Starts the slideshow editor, story preview and publish screens by route, or goes to the gallery
 * first when media must still be picked. Every editor launch here sets the new-project flag. The
 * other extras (to-do model, picked files, eyeful data or theme id) are added according to the
 * entry point, and the editor reads them under the EXTRA_ keys.
 */
package com.selvanex.teldedex.router.slide;

import android.app.Activity;
import android.os.Parcelable;

import com.selvanex.teldedex.router.BaseRouter;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.util.ArrayList;

/**
 * Opens the slideshow screens: editor, story preview, publish.
 */
public class SlideshowRouter extends BaseRouter {
    public static final String URL_SLIDE_EDITOR = "/SlideShow/SlideEditor";
    public static final String URL_STORY_PREVIEW = "/SlideShow/StoryPreview";
    public static final String URL_SLIDE_PUBLISH = "/SlideShow/SlidePublish";

    /**
     * These keys are shared with the editor screen; renaming one breaks the match with what the
     * editor reads.
     */
    public static final String EXTRA_NEW_PRJ = "key_intent_prj_new_flag";
    public static final String EXTRA_AUTO_PLAY = "key_intent_auto_play";
    public static final String EXTRA_TODO_MODEL = "intent_key_todoparam_model";
    public static final String EXTRA_FILE_LIST = "key_intent_slide_file_model_list";
    public static final String EXTRA_EYEFUL_LIST = "extra_editor_eyeful_data";
    public static final String EXTRA_THEME_ID = "key_intent_apply_theme_id";

    /**
     * A new slideshow from a to-do: the gallery first, then the editor.
     */
    public static void launchSlideEdit(Activity activity, TODOParamModel model) {
        // Hands the to-do model to the gallery router singleton; the editor itself is not opened
        // here.
        GalleryRouter.getInstance().launchSlideshow(activity, model);
    }

    /**
     * The editor on the current slideshow project (newPrj false) or a new one.
     */
    public static void launchSlideEdit(Activity activity, boolean newPrj) {
        // Only the flag is passed, with no to-do model or media list.
        getRouterBuilder(URL_SLIDE_EDITOR).withBoolean(EXTRA_NEW_PRJ, newPrj).navigation(activity);
    }

    /**
     * The editor straight away, with the to-do's theme.
     */
    public static void launchSlideshowEdit(Activity activity, TODOParamModel model) {
        // Always a new project, with the to-do model passed as a Parcelable under
        // EXTRA_TODO_MODEL.
        getRouterBuilder(URL_SLIDE_EDITOR)
                .withBoolean(EXTRA_NEW_PRJ, true)
                .withParcelable(EXTRA_TODO_MODEL, model)
                .navigation(activity);
    }

    public static void launchSlideEditForTest(Activity activity, long themeId, boolean newPrj) {
        // The theme id goes as a long under EXTRA_THEME_ID, with no to-do model.
        getRouterBuilder(URL_SLIDE_EDITOR)
                .withBoolean(EXTRA_NEW_PRJ, newPrj)
                .withLong(EXTRA_THEME_ID, themeId)
                .navigation(activity);
    }

    /**
     * The editor on the media picked in the gallery.
     */
    public static void launchSlideAfterFilePrepared(Activity activity, Parcelable todoModel, ArrayList<? extends Parcelable> files,
                                                    ArrayList<? extends Parcelable> eyefulInfos, boolean newPrj) {
        // The file list and the eyeful list travel as separate Parcelable ArrayLists under their
        // own keys.
        getRouterBuilder(URL_SLIDE_EDITOR)
                .withBoolean(EXTRA_NEW_PRJ, newPrj)
                .withParcelable(EXTRA_TODO_MODEL, todoModel)
                .withParcelableArrayList(EXTRA_FILE_LIST, files)
                .withParcelableArrayList(EXTRA_EYEFUL_LIST, eyefulInfos)
                .navigation(activity);
    }

    public static void launchSlideshowPreview(Activity activity, boolean autoPlay, boolean forResult) {
        // Only autoPlay is passed, under key_intent_preview_autoplay.
        getRouterBuilder(URL_STORY_PREVIEW).withBoolean("key_intent_preview_autoplay", autoPlay).navigation(activity);
    }

    /**
     * The publish screen reads the tag and the slide flag; params are not passed on.
     */
    public static void launchSlideshowPublish(Activity activity, boolean isSlide, String publishTag, String params) {
        getRouterBuilder(URL_SLIDE_PUBLISH)
                .withBoolean("key_intent_prj_slide", isSlide)
                .withString("key_intent_publish_tag", publishTag)
                .navigation(activity);
    }
}
