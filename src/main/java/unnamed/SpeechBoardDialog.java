/*
 * Bottom-anchored dialog where the user picks the recognition source, video or recorded audio,
 * toggles the clear option and starts speech recognition through the editor timeline. Whether
 * recorded items exist is computed once in the constructor from the project's clip group 11, and
 * it decides both the empty-records hint and what selectMode allows. Small listener classes hold
 * this dialog and change its package-visible isVideoMode, clearEnabled and deleteIcon. The start
 * button reads those fields when clicked, so its call reflects the latest choices.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.mobile.engine.project.ProjectHandle;

public final class SpeechBoardDialog extends ContentDialog {

    EditorPlayerControl callback;
    AppCompatImageView deleteIcon;
    private View rootView;
    private View backgroundView;
    private View boardView;
    private View closeView;
    private View selectVideoIcon;
    private View selectRecordIcon;
    private AppCompatTextView selectVideoText;
    private AppCompatTextView selectRecordText;
    private AppCompatTextView selectRecordEmptyText;
    private AppCompatTextView startText;
    boolean isVideoMode = true;
    boolean clearEnabled = false;
    private boolean hasRecords = false;

    public SpeechBoardDialog(Context context, ProjectHandle project, EditorPlayerControl cb) {
        super(context);
        this.widthRatio = 1.0f;
        this.callback = cb;
        // Fixed at construction, so records added to the project while the dialog is open are not
        // reflected.
        hasRecords = project.getClipHandle().getItemsByGroup(11).size() > 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.editorx_speech_board_layout;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
        rootView = contentView;
        backgroundView = rootView.findViewById(R.id.v_speech_bg);
        boardView = rootView.findViewById(R.id.cl_speech_board);
        closeView = rootView.findViewById(R.id.iv_speech_close);
        closeView.setOnClickListener(new SpeechBoardCloseListener(this));

        selectVideoText = rootView.findViewById(R.id.tv_speech_select_video);
        selectRecordText = rootView.findViewById(R.id.tv_speech_select_record);
        selectVideoIcon = rootView.findViewById(R.id.iv_speech_select_video);
        selectRecordIcon = rootView.findViewById(R.id.iv_speech_select_record);
        selectRecordEmptyText = rootView.findViewById(R.id.tv_speech_select_record_empty);
        startText = rootView.findViewById(R.id.tv_speech_start);
        deleteIcon = rootView.findViewById(R.id.ivDelete);
        // The empty hint is shown only when there are no records, which is also when record mode
        // cannot be chosen.
        selectRecordEmptyText.setVisibility(hasRecords ? View.GONE : View.VISIBLE);
        selectVideoText.setOnClickListener(new SelectVideoClickListener(this));
        selectRecordText.setOnClickListener(new SelectRecordClickListener(this));

        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes the current source and clear choice with a fixed language code, then
                // closes the board.
                callback.getTimeline().startRecognition(isVideoMode, "zh_cn", clearEnabled);
                dismiss();
            }
        });

        deleteIcon.setOnClickListener(new ClearClickListener(this));

        // Sets the initial styling to match isVideoMode's starting value of true.
        selectMode(true);
    }

    @Override
    public final void handleClick(View view) {
    }

    // without recorded audio only the video source can be selected
    final void selectMode(boolean videoMode) {
        this.isVideoMode = !hasRecords ? true : videoMode;
        // The chosen option gets text colour 0xFFFF6333 and a visible icon; the other option gets
        // 0xFFE6E6E6 and its icon is hidden.
        if (isVideoMode) {
            selectVideoText.setTextColor(0xFFFF6333);
            selectRecordText.setTextColor(0xFFE6E6E6);
            selectVideoIcon.setVisibility(View.VISIBLE);
            selectRecordIcon.setVisibility(View.GONE);
        } else {
            selectRecordText.setTextColor(0xFFFF6333);
            selectVideoText.setTextColor(0xFFE6E6E6);
            selectVideoIcon.setVisibility(View.GONE);
            selectRecordIcon.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

}
