/*
 * Full-screen, non-cancelable dialog for editing a video description, with hashtags colored as the
 * user types. setArguments stores the initial text and the puid and pver pair; it must run before
 * onCreateView, which puts the initial text into the field. A text watcher keeps an "n/100"
 * counter, trims overflow and reapplies hashtag spans. The cancel, confirm and popup listeners
 * reach back into the package-visible descEdit, cancelButton and finishWithResult. While its view
 * exists, the dialog is subscribed to EventBus and shows export status in progressView.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.router.community.ICommunityAPI;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class VideoDescEditorDialog extends DialogFragment {
    /**
     * Comes from the "input_data_desc" argument and is copied into descEdit when the view is
     * created.
     */
    private String initialDesc;
    /**
     * Package-visible because the cancel listener anchors its popup menu to it.
     */
    ImageView cancelButton;
    /**
     * Color given to each hashtag span in onTextChanged, parsed once per dialog instance.
     */
    private final int highlightColor = Color.parseColor("#29B6F6");
    /**
     * Package-visible because the listeners hide the keyboard from it, and finishWithResult reads
     * the text from it.
     */
    EditText descEdit;
    private TextView leftCountView;
    /**
     * Set by the EventBus handlers to export status text.
     */
    private TextView progressView;
    /**
     * Both puid and pver must be non-empty for finishWithResult to push the text to the community
     * API. A missing argument leaves them empty.
     */
    private String puid;
    private String pver;

    /**
     * Shows ClickThrottle.textLength of the text over the fixed limit, e.g. "12/100". The count
     * comes from ClickThrottle, not from String.length.
     */
    private void updateLeftCount(String str) {
        this.leftCountView.setText(ClickThrottle.textLength(str) + "/100");
    }

    /**
     * Returns with no effect when there is no target fragment. Otherwise, if ARouter yields the
     * community API and puid and pver are set, it pushes the text through updateCommVideoDesc. It
     * then sends the text as "request_data" with result code -1 (Activity.RESULT_OK).
     */
    final void finishWithResult() {
        if (getTargetFragment() == null) {
            return;
        }
        ICommunityAPI iCommunityAPI = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommunityAPI.class);
        if (iCommunityAPI != null && !TextUtils.isEmpty(this.puid) && !TextUtils.isEmpty(this.pver)) {
            iCommunityAPI.updateCommVideoDesc(this.puid, this.pver, this.descEdit.getText().toString());
        }
        Intent intent = new Intent();
        intent.putExtra("request_data", this.descEdit.getText().toString());
        getTargetFragment().onActivityResult(getTargetRequestCode(), -1, intent);
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        if (isAdded()) {
            dismiss();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // Both branches call super; the window changes below run only when the dialog has a
        // window.
        if (requireDialog().getWindow() == null) {
            super.onActivityCreated(bundle);
            return;
        }
        super.onActivityCreated(bundle);
        // A transparent background (color 0) and MATCH_PARENT (-1) width and height make the
        // dialog fill the screen, showing only the inflated layout.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requireDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (requireDialog().getWindow() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
            // content is set, and the served DialogFragment sets the dialog's content as soon as
            // this view is made (before onActivityCreated), so it is requested here.
            requireDialog().getWindow().requestFeature(1);
            // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the dialog;
            // onDestroyView switches it back to a hidden state.
            requireDialog().getWindow().setSoftInputMode(5);
        }
        // Together with the key listener that swallows Back, this keeps Back and outside touches
        // from closing the dialog. Only the listeners' dismiss calls close it.
        setCancelable(false);
        requireDialog().setOnKeyListener(DescEditorKeyListener.instance);
        // Paired with the unregister in onDestroyView; keep both calls together.
        EventBus.getDefault().register(this);
        View view = layoutInflater.inflate(R.layout.editor_dialog_video_desc_editor, viewGroup, false);
        this.leftCountView = (TextView) view.findViewById(R.id.tvLeftCount);
        EditText editText = (EditText) view.findViewById(R.id.etDesc);
        this.descEdit = editText;
        // On each edit, onTextChanged recolors the hashtags before afterTextChanged trims.
        // Deleting inside afterTextChanged fires this watcher again for the shorter text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateLeftCount(charSequence.toString());
                // Re-highlight every hashtag in the text
                Spannable text = descEdit.getText();
                // Old spans are removed first so that text which is no longer a hashtag loses its
                // color.
                for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                    text.removeSpan(span);
                }
                List<String> hashtags = HashtagUtils.extractHashtags(text.toString());
                if (hashtags != null && !hashtags.isEmpty()) {
                    int searchFrom = 0;
                    for (int index = 0; index < hashtags.size() && searchFrom < text.length(); index++) {
                        int indexOf = text.toString().indexOf(hashtags.get(index), searchFrom);
                        // searchFrom moves past each found tag, so repeated tags map to successive
                        // occurrences. E.g. in "#a x #a" the first tag is at 0 (searchFrom 2) and
                        // the second at 5 (searchFrom 7).
                        searchFrom = hashtags.get(index).length() + indexOf;
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not stretch over
                        // text typed at its edges.
                        text.setSpan(new ForegroundColorSpan(highlightColor), indexOf, searchFrom, 33);
                    }
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                String value = editable.toString();
                // Takes the overflow past 100 from ClickThrottle.overflowLength and deletes that
                // many chars from the end. E.g. overflow 3 on a 103-char string deletes indices
                // 100 to 103.
                int overflow = ClickThrottle.overflowLength(value, 100);
                if (overflow > 0) {
                    editable.delete(value.length() - overflow, value.length());
                }
                updateLeftCount(editable.toString());
            }
        });
        if (!TextUtils.isEmpty(this.initialDesc)) {
            // Setting the text fires the watcher, so hashtags are colored and the counter set
            // before the caret is moved to the end.
            this.descEdit.setText(this.initialDesc);
            // setSelection is wrapped so that a failed caret placement does not stop the view from
            // being created.
            try {
                this.descEdit.setSelection(this.initialDesc.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateLeftCount(this.descEdit.getText().toString());
        }
        this.progressView = (TextView) view.findViewById(R.id.tvProgress);
        ImageView imageView = (ImageView) view.findViewById(R.id.btnCancel);
        this.cancelButton = imageView;
        // The cancel listener reads cancelButton at click time as its popup anchor, so the field
        // is assigned first.
        imageView.setOnClickListener(new DescEditorCancelClickListener(this));
        ((ImageView) view.findViewById(R.id.btnConfirm)).setOnClickListener(new DescEditorConfirmClickListener(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Mode 2 is SOFT_INPUT_STATE_HIDDEN, which undoes the always-visible mode set in
        // onCreateView before the view is torn down.
        if (requireDialog().getWindow() != null) {
            requireDialog().getWindow().setSoftInputMode(2);
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Any non-null ExportSizeEvent switches progressView to the
     * export-success string; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportSizeEvent exportSizeEvent) {
        if (exportSizeEvent != null) {
            this.progressView.setText(R.string.xiaoying_str_ve_msg_video_or_prj_export_success);
        }
    }

    /**
     * Delivered on the main thread. It passes the pair's key field straight to
     * progressView.setText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ExportTextPair exportTextPair) {
        if (exportTextPair != null) {
            this.progressView.setText(exportTextPair.key);
        }
    }

    /**
     * Missing keys default to the empty string. finishWithResult then skips the community update,
     * and onCreateView sets no initial text.
     */
    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            this.initialDesc = bundle.getString("input_data_desc", "");
            this.puid = bundle.getString("input_data_puid", "");
            this.pver = bundle.getString("input_data_pver", "");
        }
    }
}
