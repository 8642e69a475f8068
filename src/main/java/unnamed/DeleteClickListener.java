/*
 * A click handler for an item's delete button. It forwards the holder's current adapter position
 * to the adapter's board listener.
 */
package unnamed;

import unnamed.ClickBinder;

final class DeleteClickListener implements ClickBinder.ClickListener<Object> {
    private final MediaBoardAdapter adapter;
    private final MediaBoardAdapter.MediaViewHolder holder;

    @Override
    public final void onClick(Object obj) {
        MediaBoardAdapter adapter = this.adapter;
        MediaBoardAdapter.MediaViewHolder holder = this.holder;

        if (adapter.listener != null) {
            // The position is read at click time, so it reflects moves. It is -1
            // (RecyclerView.NO_POSITION) when the holder is no longer bound, and it is passed on
            // as is.
            adapter.listener.onItemDelete(holder.getAdapterPosition());
        }
    }

    DeleteClickListener(MediaBoardAdapter adapter, MediaBoardAdapter.MediaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
