package unnamed;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public final class TodoGalleryUrlBuilder {
    public static String buildUrl(TODOParamModel model, GalleryIntentInfo.Builder builder, EditorIntentInfo info) {
        int code = model.mTODOCode;
        switch (code) {
            // Codes 411, 413 and 414 share source mode 1 and the clip tab, and only 411 adds the
            // reverse flag. For example, 411 adds key_params_clip_reverse=true, while 413 adds
            // nothing.
            case 413:
            case 414:
            case 411:
                builder.setSourceMode(1);
                info.baseMode = 0;
                info.firstTab = BoardType.CLIP;
                if (code == 411) {
                    String reverseFlag = "true";
                    info.paramMap.put("key_params_clip_reverse", reverseFlag);
                    return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
                }
                return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
            // Code 422 differs from the group above only by using source mode 0.
            case 422:
                builder.setSourceMode(0);
                info.baseMode = 0;
                info.firstTab = BoardType.CLIP;
                return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
            // Code 440 opens on the audio tab instead of the clip tab.
            case 440:
                builder.setSourceMode(0);
                info.baseMode = 0;
                info.firstTab = BoardType.AUDIO;
                return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
            // Other codes leave the builder and info as they were passed in.
            default:
                return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
        }
    }
}
