package com.selvanex.teldedex.templatex.ui;

import com.selvanex.teldedex.router.todoCode.BaseTodoInterceptor;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemData;

/**
 * The create entries at the top of the template center: each one runs its to-do code (video edit,
 * photo edit, slideshow, video extract) through the to-do dispatcher.
 */
public final class ItemCache {

    private ItemCache() {
    }

    public static List<ItemData> getItems() {
        List<ItemData> items = new ArrayList<>();
        items.add(item(BaseTodoInterceptor.TODO_VIDEO_EDIT, R.string.templatex_create_video, R.drawable.xiaoying_com_preview_play_btn, "video_edit"));
        items.add(item(BaseTodoInterceptor.TODO_PHOTO_EDIT, R.string.templatex_create_photo, R.drawable.gallery_category_all_photo_select_icon, "photo_edit"));
        items.add(item(BaseTodoInterceptor.TODO_SLIDESHOW, R.string.templatex_create_slideshow, R.drawable.editor_slide_scene_cover_default, "slideshow"));
        items.add(item(BaseTodoInterceptor.TODO_VIDEO_EXTRACT, R.string.templatex_create_extract, R.drawable.iap_vip_membership_ic_privilege_audio_extraction, "video_extract"));
        return items;
    }

    /** index: the name's string resource; tag: the icon resource; count: the to-do code. */
    private static ItemData item(int todoCode, int nameRes, int iconRes, String name) {
        ItemData item = new ItemData();
        item.count = todoCode;
        item.index = nameRes;
        item.tag = iconRes;
        item.path = name;
        item.source = "";
        return item;
    }
}
