/*
 * Contract that a slideshow editing page implements. It exposes the host activity, container
 * layout, project identity and launch parameters, plus the slide and clip list operations a caller
 * uses to keep the displayed slides in step with their clips. Slides are addressed by index
 * throughout.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editor.slideshow.model.SlideNodeModel;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页面视图接口
 *
 */
public interface SlideEditorView extends BaseEditorView {

    void refresh();

    RelativeLayout getContainerLayout();

    Activity getHostActivity();

    String getProjectTitle();

    long getProjectId();

    String getProjectPath();

    void setLoading(boolean isLoading);
    TODOParamModel getParamModel();

    /**
     * 重置片段列表
     */
    void setSlideList(List<SlideNodeModel> models);

    /**
     * 移除对应的元素
     */
    void removeSlide(int index);

    /**
     * 移除一个片段
     */
    void removeClipAt(int index);

    void swapSlides(int i, int j);

    /**
     * 获取片段总数
     */
    int getSlideCount();

    /**
     * 设置片段的文件相关
     */
    void setClipData(int index, TrimedClipItemDataModel dataModel);

    /**
     * 根据下标选中一个Item
     *
     */
    void selectSlide(int i);

    /**
     * 获取所有片段
     */
    ArrayList<TrimedClipItemDataModel> getClips();

    /**
     * 获取所有片段
     */
    ArrayList<TrimedClipItemDataModel> getClipList();
}
