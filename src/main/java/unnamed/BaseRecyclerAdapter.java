package unnamed;

public abstract class BaseRecyclerAdapter<T> extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
}
