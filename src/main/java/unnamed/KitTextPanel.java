/*
 * Lists the effects that getEffectList(3) returns for the project's clip, sorted and vertical, and
 * drives the host's scale-rotate controller from the adapter's chosen entry. attach fills the list
 * and can register a position listener, attachPlayback registers it and applies kit mode, and
 * detach returns to location mode and unregisters. While registered, a player position inside the
 * chosen effect's destination range switches to kit mode on that effect, and any position stop
 * switches back. setHost must run first, since every mode change goes through the host.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.kit.text.KitTextAdapter;
import com.selvanex.teldedex.editorx.board.kit.text.model.EffectDataModelWrapper;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.playback.PositionListener;
import com.selvanex.mobile.engine.project.playback.ResourceHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KitTextPanel extends RelativeLayout {

    private RecyclerView recyclerView;
    public KitTextAdapter adapter;
    public KitTextHost host;
    /**
     * The adapter holds this same list, so setModels refills it in place and notifyDataSetChanged
     * then shows the new rows.
     */
    private List<EffectDataModelWrapper> wrappers = new ArrayList<>();
    private ProjectHandle project;
    private RequestListener requestListener;

    public interface RequestListener {
    }

    private PositionListener engineListener = new PositionListener() {
        @Override
        public void onPositionUpdate(int pos, ResourceHandle.Event.Source source) {
        }

        @Override
        public void onPositionChange(int pos, ResourceHandle.Event.Source source) {
            // Only positions coming from the player switch modes; seeks from other sources leave
            // the current mode as it is.
            if (source == ResourceHandle.Event.Source.PLAYER) {
                if (adapter.chosenWrapper != null && adapter.chosenWrapper.getEffectDataModel() != null
                        && adapter.chosenWrapper.getEffectDataModel().getDestRange().contains(pos)) {
                    applyMode(true);
                }
            }
        }

        @Override
        public void onPositionStart(int pos, ResourceHandle.Event.Source source) {

        }

        @Override
        public void onPositionStop(int pos, ResourceHandle.Event.Source source) {
            // A stop from any source drops back to location mode with no target.
            applyMode(false);
        }
    };

    public KitTextPanel(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_layout_kit_text, this, true);
        recyclerView = findViewById(R.id.recyclerview);
        if (adapter == null) {
            // The adapter is built over the shared wrappers list, with 12dp spacing and padding
            // converted to pixels for the item decoration.
            adapter = new KitTextAdapter(wrappers);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            int space = DimenUtils.dpToPixel(getContext(), 12.0F);
            int padding = DimenUtils.dpToPixel(getContext(), 12.0F);
            recyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(space,padding));
            recyclerView.setLayoutManager(manager);
            adapter.bindToRecyclerView(recyclerView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setHost(KitTextHost host) {
        this.host = host;
        if (adapter != null) {
            // The host becomes the adapter's listener, and then the bubble-tap listener is
            // installed, which needs host to be non-null.
            adapter.listener = host;
        }
        bindKitListener();

    }

    private void bindKitListener() {
        host.getScaleRotateController().setKitListener(new FakeLayerApi.KitListener() {
            @Override
            public void onBubbleTap() {
                // The bubble opens only when the chosen entry has a model and a view state; the
                // host gets its text, list position and wrapper.
                if (host != null && adapter != null && adapter.chosenWrapper != null &&
                        adapter.chosenWrapper.getEffectDataModel() != null &&
                        adapter.chosenWrapper.getEffectDataModel().getScaleRotateViewState() != null) {
                    host.showTextBubble(
                            adapter.chosenWrapper.getEffectDataModel().getScaleRotateViewState().getTextBubbleText(),
                            adapter.chosenPosition,
                            adapter.chosenWrapper);
                }
            }
        });
    }

    public void detach() {
        // The mode change comes first; if attach never ran, project is null and nothing is
        // unregistered.
        applyMode(false);
        if (project != null) {
            project.getResourceHandle().getPositionRegistry().unregister(engineListener);
        }
    }

    public void attach(ProjectHandle project, boolean attachListener) {
        this.project = project;
        // If the clip handle returns null, setModels keeps the old rows and the refresh shows them
        // unchanged.
        setModels(project.getClipHandle().getEffectList(3));
        adapter.notifyDataSetChanged();
        if (attachListener) {
            project.getResourceHandle().getPositionRegistry().register(engineListener);
        }
    }

    /**
     * Rebuilds the wrappers from a sorted copy, so the caller's list keeps its order; sorting uses
     * EffectDataModel's natural ordering. A null list leaves the rows untouched, while an empty
     * one clears them.
     */
    public void setModels(List<EffectDataModel> models) {
        if (models == null) {
            return;
        }

        wrappers.clear();

        List<EffectDataModel> sortedList = new ArrayList<>(models);

        Collections.sort(sortedList);

        for (EffectDataModel model : sortedList) {
            EffectDataModelWrapper modelWrapper = new EffectDataModelWrapper();
            modelWrapper.setEffectDataModel(model);
            wrappers.add(modelWrapper);
        }
    }

    public void attachPlayback() {
        // Kit mode is applied before registering, so the chosen effect is targeted at once instead
        // of after the next player event.
        applyMode(true);
        if (project != null) {
            project.getResourceHandle().getPositionRegistry().register(engineListener);
        }
    }

    /**
     * true with a chosen entry sets kit mode and targets that entry's position info; true with no
     * chosen entry, and false, both clear the target and set location mode.
     */
    private void applyMode(boolean mode) {
        if (mode) {
            if (adapter != null && adapter.chosenWrapper != null) {
                host.getScaleRotateController().setMode(FakeLayerApi.EditMode.KIT);
                // Needs the chosen wrapper's model and its view state to be non-null; unlike the
                // bubble tap, this path does not check them.
                host.getScaleRotateController().setTarget(adapter.chosenWrapper.getEffectDataModel().getScaleRotateViewState().mEffectPosInfo);
            } else {
                host.getScaleRotateController().setTarget(null);
                host.getScaleRotateController().setMode(FakeLayerApi.EditMode.LOCATION);
            }
        } else {
            host.getScaleRotateController().setTarget(null);
            host.getScaleRotateController().setMode(FakeLayerApi.EditMode.LOCATION);
        }
    }

    public void setRequest(RequestListener listener) {
        this.requestListener = listener;
    }
}
