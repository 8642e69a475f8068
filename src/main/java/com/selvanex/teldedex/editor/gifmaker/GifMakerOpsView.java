/*
 * Shows the GIF maker's tools in a horizontal RecyclerView fed from EditorToolMenu. When
 * WaterMarkCheck returns a comma-separated id list, only those tools are shown, in that order;
 * otherwise all tools are shown. A tap of type 3 is ignored, type 1013 turns the storyboard's
 * first clip by a further 90 degrees in place, and every other type goes to toolEventListener.
 * Back is always consumed and, while the activity is alive, asks for confirmation before
 * discarding the edit and finishing.
 */
package com.selvanex.teldedex.editor.gifmaker;

import teldedex.engine.clip.QClip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.a$a;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.common.model.EditorToolItem;
import com.selvanex.teldedex.editor.preview.BasePreviewOpsView;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.util.ClipUtils;

import java.util.ArrayList;

import unnamed.EditorToolMenu;
import unnamed.GifToolAdapter;
import unnamed.R;
import unnamed.TemplateIdUtils;
import unnamed.WaterMarkCheck;

public class GifMakerOpsView extends BasePreviewOpsView {
    private GifToolAdapter toolAdapter;
    private RecyclerView toolRecycler;
    private EditorToolMenu toolItemProvider;

    public GifMakerOpsView(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.editor_gif_maker_ops;
    }

    @Override
    public final void init() {
        super.init();
        Context context = getContext();
        this.toolItemProvider = new EditorToolMenu(context);
        this.toolRecycler = findViewById(R.id.rc_gifmaker_tool);
        getContext();
        // Orientation 0 is horizontal, not reversed.
        this.toolRecycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
        Context adapterContext = getContext();
        this.toolAdapter = new GifToolAdapter(adapterContext);
        this.toolAdapter.listener = new GifToolAdapter.Listener() {
            @Override
            public final void onToolClick(int type) {
                // Type 3 is swallowed here and never reaches toolEventListener.
                if (type == 3) {
                    return;
                }
                if (type != 1013) {
                    if (toolEventListener != null) {
                        toolEventListener.onToolSelected(type);
                    }
                    return;
                }
                // Rotates the first clip by 90 degrees
                QClip clip = ClipUtils.getClip(exportButton.engine.storyboard, 0);
                // The current value of property 12315 plus 90 is wrapped by 360, so 270 becomes 0.
                // Only a return of 0 from setProperty leads to marking the project modified and
                // refreshing the player from its initial time.
                if (clip != null && clip.setProperty(12315, Integer.valueOf((((Integer) clip.getProperty(12315)).intValue() + 90) % 360)) == 0) {
                    EngineFacade.setProjectModified(true);
                    if (getVideoOperator() != null) {
                        getVideoOperator().refresh(getPlayerInitTime(), null, false);
                    }
                }
            }
        };
        this.toolRecycler.setAdapter(this.toolAdapter);
        GifToolAdapter adapter = this.toolAdapter;
        EditorToolMenu toolMenu = this.toolItemProvider;
        ArrayList<EditorToolItem> newItems = new ArrayList<>();
        String waterMarkIds = WaterMarkCheck.getWaterMarkList();
        // A null or empty id list falls through to showing every tool.
        if (!TextUtils.isEmpty(waterMarkIds)) {
            String[] split = waterMarkIds.split(",");
            int[] array = new int[split.length];
            for (int index = 0; index < split.length; index++) {
                // Entries that do not parse as integers become 0.
                array[index] = TemplateIdUtils.parseIntOrDefault(split[index], 0);
            }
            for (int toolId : array) {
                // Items follow the id list's order, and a repeated id adds the same item again.
                newItems.add(toolMenu.toolItems.get(Integer.valueOf(toolId)));
            }
        } else {
            newItems.addAll(toolMenu.toolItems.values());
        }
        // If nothing was collected, the adapter keeps its current items.
        if (newItems.size() > 0) {
            adapter.items = newItems;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onBackPressed() {
        final Activity activity = this.playButton.get();
        // With no activity, or one already finishing, no dialog is shown, yet back is still
        // reported as handled.
        if (!(activity == null || activity.isFinishing())) {
            a$a builder = new a$a(activity);
            builder.b(activity.getString(R.string.xiaoying_str_exit_no_save_msg));
            // Confirming discards the editor engine, when there is one, before finishing the
            // activity; the second button has no listener, so it only closes the dialog.
            builder.k(true).a(R.string.xiaoying_str_com_yes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (getEditor() != null) {
                        getEditor().engine.discard();
                    }
                    activity.finish();
                }
            }).b(R.string.xiaoying_str_com_no, null).ab().show();
        }
        return true;
    }
}
