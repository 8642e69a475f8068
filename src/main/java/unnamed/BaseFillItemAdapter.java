/*
 * Adapts a list of items of type T to a RecyclerView. onCreateViewHolder inflates one stored
 * layout into a BaseViewHolder2. onBindViewHolder then passes each holder and position through
 * bindHolder to the subclass's fillItem, which fills in the row. The list given to the constructor
 * is kept by reference, and its size is the item count. setLayoutResId must be called before the
 * first holder is created, because createHolder inflates that stored id.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseFillItemAdapter<T> extends RecyclerView.Adapter {
    public interface ItemClickListener {

    }
    
    public static final class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public SparseArray<View> viewCache = new SparseArray<>();
        /**
         * Set to the same view that is passed to super, so it matches the RecyclerView.ViewHolder
         * itemView field that it hides.
         */
        public View itemView;

        public BaseViewHolder2(View view) {
            super(view);
            itemView = view;
        }

    }

    
    private int selectedPosition = RecyclerView.NO_POSITION;
    private int layoutResId;
    private Context mContext;
    private ItemClickListener clickListener;
    public List<T> mItemInfoList;
    

    public BaseFillItemAdapter(Context context, List<T> list) {
        mContext = context;
        mItemInfoList = list;
    }

    
    public void setLayoutResId(int resId) {
        layoutResId = resId;
    }

    
    /**
     * Both arguments are ignored: every view type gets the view inflated from layoutResId, with no
     * parent. If setLayoutResId was never called, the id is still 0.
     */
    public BaseViewHolder2 createHolder(ViewGroup viewGroup, int layout) {
        View view = LayoutInflater.from(mContext).inflate(layoutResId, null);
        if (null != view) {
            return new BaseViewHolder2(view);
        }
        return null;
    }

    public abstract void fillItem(BaseViewHolder2 vh, int position);

    @Override
    public int getItemCount() {
        // A null list reads as an empty adapter, not as an error.
        return null != mItemInfoList ? mItemInfoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds only for holders made by createHolder, which onCreateViewHolder always
        // uses.
        bindHolder((BaseViewHolder2) vh, position);
    }

    public void bindHolder(BaseViewHolder2 vh, int position) {
        View view = vh.itemView;
        // A click handler is attached only if a listener is already set when this row is bound.
        if (this.clickListener != null && view != null) {
            view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The listener is read here but never invoked
                            ItemClickListener listener = BaseFillItemAdapter.this.clickListener;
                        }
                    });
        }

        // Runs on every bind, including rebinds of recycled holders, so fillItem must reset any
        // view state it changes.
        this.fillItem(vh, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
