/*
 * Builds the slot list for a picture-in-picture template from the storyboard's first clip, shows
 * it in a horizontal RecyclerView, and turns button and slot taps into listener calls or
 * storyboard operations. getClipBeanList reads one ClipBean per scene element, and setClipBeans or
 * refresh store that list for the inner adapter to draw. The adapter's selected index is the
 * shared state: slot taps, setSelectedIndex and setClipBeans change it, while getCurrentBean,
 * getChooseId and deleteCurrent read it. Until setWorkSpace is called, getClipBeanList returns an
 * empty list and deleteCurrent does nothing.
 */
package com.selvanex.teldedex.editorx.newpip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvanex.mobile.engine.base.utils.StoryboardTweaks;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.List;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;
import unnamed.ClipBean;
import unnamed.FakeLayerApi;
import unnamed.R;
import unnamed.SceneClipApplyOperate;

/**
 * Clip panel of the picture-in-picture template board: one slot per element of the scene clip
 * (clip 0), in element order, with buttons to fill, trim or empty the chosen slot. The chosen slot
 * is mirrored in the preview layer.
 */
public class TemplatePipClipView extends LinearLayout {
    /** File of a slot that holds no clip yet. */
    public static final String PLACEHOLDER = "assets_android://teldedex/pipdefaultfile/vms_default.png";

    /**
     * Host callbacks for the replace and trim buttons; onAddClick is also called when an empty
     * slot is tapped.
     */
    public interface ClipViewListener {
        void onAddClick();

        void onTrimClick();
    }

    /**
     * Project whose storyboard the slots are read from and on which the delete operation is
     * executed.
     */
    public ProjectHandle workSpace;
    /**
     * Slots in element order and the adapter's data; setClipBeans and refresh replace the whole
     * list rather than editing it.
     */
    public List<ClipBean> clipBeans = new ArrayList<>();
    public final SlotAdapter adapter = new SlotAdapter();
    private FakeLayerApi fakeLayer;
    private ClipViewListener listener;
    private final RecyclerView recyclerView;

    public TemplatePipClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.editorx_pip_clip_view, this, true);
        recyclerView = findViewById(R.id.rv_pip_clips);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The replace and trim buttons only forward to the listener, so a tap is ignored while no
        // listener is set.
        findViewById(R.id.sitv_pip_replace).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
        findViewById(R.id.sitv_pip_trim).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrimClick();
                }
            }
        });
        // Delete needs no listener, because it acts on the storyboard itself.
        findViewById(R.id.sitv_pip_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    public void setFakeLayer(FakeLayerApi fakeLayer) {
        this.fakeLayer = fakeLayer;
    }

    public void setClipViewListener(ClipViewListener listener) {
        this.listener = listener;
    }

    public void setWorkSpace(ProjectHandle workSpace) {
        this.workSpace = workSpace;
    }

    /** One bean per element of scene clip 0, read from the storyboard. */
    public List<ClipBean> getClipBeanList() {
        List<ClipBean> beans = new ArrayList<>();
        // An empty list is returned when there is no workspace or storyboard, or when clip 0 is
        // not a scene clip.
        if (workSpace == null || workSpace.getStoryboard() == null) {
            return beans;
        }
        QStoryboard storyboard = workSpace.getStoryboard();
        QClip clip = storyboard.getClip(0);
        if (!(clip instanceof QSceneClip)) {
            return beans;
        }
        QSceneClip scene = (QSceneClip) clip;
        // Each element source is loaded into a fresh QStoryboard, and its clip 0 is converted to a
        // model against the parent storyboard; the bean's index is the element index.
        for (int i = 0; i < scene.getElementCount(); i++) {
            QStoryboard element = new QStoryboard();
            scene.getElementSource(i, element);
            ClipModelV2 model = StoryboardTweaks.toClipModel(storyboard, element.getClip(0), 0);
            ClipBean bean = new ClipBean();
            bean.index = i;
            // When no model can be built, the bean is still added with only its index set, so the
            // slot count always equals the element count.
            if (model != null) {
                bean.clipId = model.getUniqueId();
                String path = model.getClipFilePath();
                // A slot that still holds the placeholder file gets filePath "", which
                // getFillCount, deleteCurrent and the adapter all treat as an empty slot.
                bean.filePath = PLACEHOLDER.equals(path) ? "" : path;
                bean.mediaType = model.isVideo() ? ClipBean.ClipType2.Video : ClipBean.ClipType2.Pic;
                bean.duration = model.getSrcLength();
                // The trim length is used when it is positive, otherwise the source length; for
                // example, source 10000 with trim 4000 gives length and endPosition 4000 while
                // duration stays 10000, and the start is always 0.
                int length = model.getClipTrimLength() > 0 ? model.getClipTrimLength() : model.getSrcLength();
                bean.startPosition = 0;
                bean.endPosition = length;
                bean.length = length;
            }
            beans.add(bean);
        }
        return beans;
    }

    public void setClipBeans(List<ClipBean> beans) {
        // Null becomes an empty list, and a selection past the end falls back to 0; for example,
        // selected 3 with 2 beans becomes 0. With an empty list the selection is 0 but
        // getSelectBean returns null.
        this.clipBeans = beans != null ? beans : new ArrayList<ClipBean>();
        if (adapter.selected >= clipBeans.size()) {
            adapter.selected = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /** Redraws the slots; reads them from the project first when none are held yet. */
    public void refresh() {
        // The project is re-read only when no slots are held; a non-empty list is redrawn
        // unchanged, so new storyboard contents need setClipBeans.
        if (clipBeans.isEmpty()) {
            clipBeans = getClipBeanList();
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        // An out-of-range index is ignored and the current selection stays; scrollToPosition keeps
        // the chosen slot visible in the horizontal list.
        if (index < 0 || index >= clipBeans.size()) {
            return;
        }
        adapter.selected = index;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(index);
    }

    public int getCurrentIndex() {
        return adapter.selected;
    }

    public ClipBean getCurrentBean() {
        return adapter.getSelectBean();
    }

    /** Unique id of the chosen slot's clip, "" when there is none. */
    public String getChooseId() {
        ClipBean bean = getCurrentBean();
        // Both a missing bean and a bean without a clip id give "".
        return bean == null || bean.clipId == null ? "" : bean.clipId;
    }

    public int indexOfId(String id) {
        // Returns the first slot whose clipId matches by TextUtils.equals (so null matches null),
        // or -1 when none does.
        for (int i = 0; i < clipBeans.size(); i++) {
            if (TextUtils.equals(clipBeans.get(i).clipId, id)) {
                return i;
            }
        }
        return -1;
    }

    /** Number of slots holding a clip. */
    public int getFillCount() {
        int count = 0;
        for (ClipBean bean : clipBeans) {
            // Placeholder slots were mapped to "" when read, so they are not counted.
            if (!TextUtils.isEmpty(bean.filePath)) {
                count++;
            }
        }
        return count;
    }

    /** Puts the placeholder back into the chosen slot. */
    void deleteCurrent() {
        ClipBean bean = getCurrentBean();
        // An empty slot has nothing to remove, so the call returns without touching the
        // storyboard.
        if (workSpace == null || bean == null || TextUtils.isEmpty(bean.filePath)) {
            return;
        }
        TrimedClipItemDataModel placeholder = new TrimedClipItemDataModel();
        placeholder.mRawFilePath = PLACEHOLDER;
        // Puts the placeholder into element `selected` of clip 0; clipBeans is not changed here,
        // so the slot is redrawn as empty only after the beans are read again.
        workSpace.execute(new SceneClipApplyOperate(0, adapter.selected, placeholder));
    }

    public final class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index into clipBeans, starting at 0; it can be out of range for an empty list, which is
         * why getSelectBean checks the bounds.
         */
        int selected;

        public ClipBean getSelectBean() {
            return selected >= 0 && selected < clipBeans.size() ? clipBeans.get(selected) : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_pip_clip_item, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // item's child views are looked up at bind time instead of being held.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ClipBean bean = clipBeans.get(position);
            ImageView thumb = holder.itemView.findViewById(R.id.iv_pip_thumb);
            TextView label = holder.itemView.findViewById(R.id.tv_pip_index);
            // The selected slot gets an opaque white background and the others a transparent one,
            // so each rebind after a selection change moves the highlight.
            holder.itemView.setBackgroundColor(position == selected ? 0xFFFFFFFF : 0x00000000);
            if (TextUtils.isEmpty(bean.filePath)) {
                // Clearing Glide first cancels any load still bound to the recycled view, so an
                // earlier clip's image cannot appear later in an empty slot; empty slots show "+",
                // filled ones their 1-based position.
                Glide.with(thumb).clear(thumb);
                thumb.setImageDrawable(null);
                label.setText("+");
            } else {
                Glide.with(thumb).load(bean.filePath).into(thumb);
                label.setText(String.valueOf(position + 1));
            }
            final int index = position;
            // A tap selects the slot, mirrors the choice in the preview layer, and for an empty
            // slot asks the host to add a clip.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (fakeLayer != null) {
                        fakeLayer.setPipSelectedIndex(index);
                    }
                    if (TextUtils.isEmpty(bean.filePath) && listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return clipBeans.size();
        }
    }
}
