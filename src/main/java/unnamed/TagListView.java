/*
 * Wraps a RecyclerView and lists the hot events from HotEventCache as tag rows. refresh() builds
 * the adapter the first time and later swaps in a copy of the current entries. Each row shows the
 * title without HTML and a rank badge. A tap passes the raw title to the listener and reports
 * whether the rows came from the default source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class TagListView {
    public TagAdapter adapter;
    Context context;
    public boolean useDefault = false;
    /**
     * Decides the value reported on click: "default" when true, "recommend" otherwise; refresh()
     * sets it to true.
     */
    public boolean isDefaultSource = true;
    /**
     * May be null; clicks are still reported when no listener is set.
     */
    public OnTagClickListener listener;
    public RecyclerView recyclerView;

    public interface OnTagClickListener {
        void onTagClick(String str);
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        boolean useDefault;
        TextView tagNameView;
        TextView videoCountView;

        /**
         * The layout must contain the two TextView ids looked up here.
         */
        public TagViewHolder(View view, boolean z) {
            super(view);
            this.useDefault = z;
            this.tagNameView = (TextView) view.findViewById(R.id.txtview_tag_name);
            this.videoCountView = (TextView) view.findViewById(R.id.txtview_video_count);
        }
    }

    /**
     * Needs the RecyclerView set in the constructor.
     */
    public final void refresh() {
        this.isDefaultSource = true;
        List<HotEventCache.HotEvent> arrayList = HotEventCache.getInstance().entries;
        // On the first call the adapter, layout manager and fixed-size flag are set up once; later
        // calls only replace the data.
        if (this.adapter == null) {
            this.adapter = new TagAdapter(arrayList, this.useDefault);
            this.recyclerView.setAdapter(this.adapter);
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            // Tells RecyclerView that item changes do not change the list view's own size.
            this.recyclerView.setHasFixedSize(true);
            return;
        }
        // The adapter keeps its own copy, so later changes to HotEventCache entries show only
        // after the next refresh().
        this.adapter.setItems(arrayList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * A view that is not a RecyclerView is ignored, leaving recyclerView, context and useDefault
     * at their defaults.
     */
    public TagListView(View view, boolean z) {
        if (view instanceof RecyclerView) {
            this.recyclerView = (RecyclerView) view;
            this.context = this.recyclerView.getContext();
            this.useDefault = z;
        }
    }

    /**
     * Binds HotEvent items to TagViewHolder rows and keeps its own copy of the list.
     */
    public final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<HotEventCache.HotEvent> items;
        private boolean useDefault;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i) {
            if (vVar instanceof TagViewHolder) {
                // An out-of-range position or a null list leaves the row unbound instead of
                // throwing.
                HotEventCache.HotEvent hotEvent = (this.items == null || i < 0 || i >= this.items.size()) ? null : (HotEventCache.HotEvent) this.items.get(i);
                if (hotEvent != null) {
                    final String str = hotEvent.title;
                    TagViewHolder tagViewHolder = (TagViewHolder) vVar;
                    if (hotEvent != null) {
                        String title = hotEvent.title;
                        // Only the displayed text is stripped of HTML; the view tag and the click
                        // callback keep the raw title.
                        tagViewHolder.tagNameView.setText(HtmlStripper.strip(title));
                        tagViewHolder.tagNameView.setTag(title);
                        TextView textView;
                        String string;
                        // Every branch sets the badge visibility so a recycled row never keeps an
                        // old badge. Example: rank 12 shows the formatted count string in gray;
                        // rank 0 shows a red "New"; rank -1 hides the badge.
                        if (hotEvent.rank > 0) {
                            string = tagViewHolder.videoCountView.getContext().getString(R.string.xiaoying_str_community_video_count_btn, new Object[]{hotEvent.rank + ""});
                            tagViewHolder.videoCountView.setText(string);
                            textView = tagViewHolder.videoCountView;
                            textView.setTextColor(textView.getResources().getColor(R.color.color_999999));
                            tagViewHolder.videoCountView.setVisibility(0);
                        } else if (hotEvent.rank == 0) {
                            string = "New";
                            tagViewHolder.videoCountView.setText(string);
                            textView = tagViewHolder.videoCountView;
                            textView.setTextColor(Color.parseColor("#FB5543"));
                            tagViewHolder.videoCountView.setVisibility(0);
                        } else {
                            // Invisible rather than gone, so the badge still takes up its space
                            // and rows stay aligned.
                            tagViewHolder.videoCountView.setVisibility(4);
                        }
                    }
                    // A fresh listener is set on each bind so a recycled row reports its current
                    // title.
                    tagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (TagListView.this.listener != null) {
                                TagListView.this.listener.onTagClick(str);
                            }
                            CommunityUsageReporter.reportSource(TagListView.this.isDefaultSource ? "default" : "recommend");
                        }
                    });
                }
            }
        }

        public TagAdapter(List<HotEventCache.HotEvent> list, boolean z) {
            // Unlike setItems, the constructor copies the given list directly, so it must not be
            // null.
            this.items = new ArrayList(list);
            this.useDefault = z;
        }

        public final void setItems(List<HotEventCache.HotEvent> list) {
            // A null list becomes an empty one, giving a count of zero.
            if (list == null) {
                list = new ArrayList();
            }
            this.items = new ArrayList(list);
        }

        @Override
        public final int getItemCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows are inflated without attaching, as RecyclerView requires, and carry the
            // adapter's useDefault.
            return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comm_view_publish_taglist_item, viewGroup, false), this.useDefault);
        }
    }
}
