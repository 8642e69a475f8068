/*
 * A posted task that rebinds every item of the board adapter with one payload. The payload holds
 * the selection flag and position captured at construction, so items update their selection
 * without a full bind.
 */
package unnamed;

final class DelayedRangeChange implements Runnable {
    private final MediaBoardAdapter adapter;
    private final boolean selectedFlag;
    private final int position;

    @Override
    public final void run() {
        MediaBoardAdapter adapter = this.adapter;
        boolean selectedFlag = this.selectedFlag;
        int position = this.position;

        BoardPayload.Builder builder = new BoardPayload.Builder();
        builder.selectedFlag = selectedFlag;
        builder.position = position;

        BoardPayload payload = new BoardPayload(builder, (byte) 0);
        // The range from 0 to the item count covers all items. Passing a payload sends each bind
        // to the adapter's payload overload of onBindViewHolder.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
    }

    DelayedRangeChange(MediaBoardAdapter adapter, boolean selectedFlag, int position) {
        this.adapter = adapter;
        this.selectedFlag = selectedFlag;
        this.position = position;
    }
}
