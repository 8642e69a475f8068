package com.selvanex.teldedex.router.todoCode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TodoNavigator;

/**
 * A module's to-do handler, registered under a route path (BizAppTodoActionManager). The base
 * handles the to-dos that start a new project: it opens the gallery for the editor codes through
 * TodoNavigator, and the gallery's extract mode for 442.
 */
public abstract class BaseTodoInterceptor implements IProvider {
    public static final int TODO_VIDEO_EDIT = 401;
    public static final int TODO_PHOTO_EDIT = 408;
    public static final int TODO_SLIDESHOW = 423;
    public static final int TODO_VIDEO_EXTRACT = 442;

    @Override
    public void init(Context context) {
    }

    /**
     * Returns true when the to-do was handled, so no later interceptor is asked.
     */
    public boolean executeTodo(Activity activity, TODOParamModel todoParamModel, Bundle bundle) {
        switch (todoParamModel.mTODOCode) {
            case TODO_VIDEO_EDIT:
            case TODO_PHOTO_EDIT:
            case TODO_SLIDESHOW:
                putEventId(todoParamModel, bundle.getString("activityID"));
                return executeTodo(activity, todoParamModel, todoParamModel.mTODOCode, todoParamModel.mJsonParam);
            case TODO_VIDEO_EXTRACT:
                GalleryRouter.getInstance().launchVideoExtract(activity, todoParamModel);
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts the editor flow for todoCode (any code that TodoNavigator does not know goes back
     * through BizAppTodoActionManager with jsonParam as the activity id).
     */
    public boolean executeTodo(Activity activity, TODOParamModel todoParamModel, int todoCode, String jsonParam) {
        TodoNavigator.launchEditorByCode(activity, todoParamModel, todoCode, jsonParam);
        return true;
    }

    /** An event page's join hands the event id in the bundle: the new project keeps it in its to-do, as handleJoinEvent's. */
    private static void putEventId(TODOParamModel todoParamModel, String activityId) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        JSONObject json = todoParamModel.getJsonObj();
        try {
            todoParamModel.mJsonParam = (json == null ? new JSONObject() : json).put("activityID", activityId).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTodoCodeName(int todoCode) {
        switch (todoCode) {
            case TODO_VIDEO_EDIT:
                return "video edit";
            case TODO_PHOTO_EDIT:
                return "photo edit";
            case TODO_SLIDESHOW:
                return "slideshow";
            case TODO_VIDEO_EXTRACT:
                return "video extract";
            default:
                return "";
        }
    }
}
