/*
 * Holds a recycler row's root view, the detail head layout looked up by id inside it, and the
 * player controller for that row.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoDetailHeadHolder extends RecyclerView.ViewHolder {
    public View headView;

    public VideoDetailPlayerController presenter;

    public VideoDetailHeadHolder(View view, VideoDetailPlayerController vh)
    {
        super(view);
        this.headView = view.findViewById(R.id.xiaoying_com_video_detail_head_layout);
        this.presenter = vh;
    }
}
