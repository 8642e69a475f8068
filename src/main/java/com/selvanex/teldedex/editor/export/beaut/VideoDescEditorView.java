/*
 * Shows a video description with its hashtags colored, plus an optional suggested-hashtag label.
 * setDesc cleans the text, puts each hashtag into a "#tag " form, finds the tag offsets and
 * renders them as colored spans. Tapping the label prepends it to the description, unless the
 * description already contains it or the result would pass the 100 limit. Tapping either view
 * notifies DescEditorListener.onDescChanged when a listener is set.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.common.ui.SpannableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HashtagUtils;
import unnamed.R;
import unnamed.Section;
import unnamed.StringFormatUtils;
import unnamed.TextSanitizer;
import unnamed.ToastUtils;
import unnamed.VideoDescEditorViewFirstClickListener;
import unnamed.VideoDescEditorViewSecondClickListener;

public class VideoDescEditorView extends ConstraintLayout {
    private DescEditorListener listener;
    /**
     * The color applied to every hashtag span that setDesc adds.
     */
    private final int highlightColor = Color.parseColor("#29B6F6");
    private SpannableTextView descText;
    private TextView tagText;

    public VideoDescEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.editor_view_video_desc_editor, this, true);

        descText = findViewById(R.id.tvDesc);
        tagText = findViewById(R.id.tvTag);

        tagText.setOnClickListener(new VideoDescEditorViewFirstClickListener(this));
        descText.setOnClickListener(new VideoDescEditorViewSecondClickListener(this));
    }

    public void setDesc(String desc) {
        SpannableTextView spanMedia = descText;

        String tagLabelWithSpace = TextSanitizer.sanitize(desc);

        if (!TextUtils.isEmpty(tagLabelWithSpace)) {
            // Each match is rewritten as a single leading "#", the match text with all '#'
            // removed, and a trailing space. For example, "#cat" becomes "#cat ", which separates
            // adjacent tags.
            Matcher m = Pattern.compile(HashtagUtils.hashtagRegex(true)).matcher(tagLabelWithSpace);
            StringBuffer stringBuffer = new StringBuffer();

            while (m.find()) {
                String group = m.group();
                group = group.replaceAll("#", "");
                m.appendReplacement(stringBuffer, "#" + group + " ");
            }
            m.appendTail(stringBuffer);
            tagLabelWithSpace = stringBuffer.toString();
        }

        List<String> tagArr = HashtagUtils.extractHashtags(tagLabelWithSpace);

        // tags stays null when no hashtags are found, and that null is what findRanges receives.
        String[] tags = null;
        if (tagArr != null && tagArr.size() > 0) {
            tags = tagArr.toArray(new String[tagArr.size()]);
        }

        Section section = new Section(tagLabelWithSpace);
        ArrayList<int[]> positions = HashtagUtils.findRanges(tagLabelWithSpace, tags);

        // Pairs the i-th tag with the start offset of the i-th range and adds it as a highlighted
        // item.
        if (tags != null && !positions.isEmpty()) {
            for (int i = 0; i < positions.size(); i++) {
                section.addItem(tags[i], positions.get(i)[0], highlightColor);
            }
        }
        // With a null span listener the spans are only colored, and taps reach the view's own
        // click listener.
        spanMedia.setSpannableText(section, (SpannableTextView.OnSpanClickListener) null);
    }

    /**
     * Returns the displayed text, including the spaces that setDesc inserted after each tag.
     */
    public String getDesc() {
        return descText.getText().toString();
    }

    /**
     * Empty or null hides the label. Any other value is shown as given.
     */
    public void setHashTag(String hashTag) {
        if (TextUtils.isEmpty(hashTag)) {
            tagText.setVisibility(GONE);
        } else {
            tagText.setText(hashTag);
            tagText.setVisibility(VISIBLE);
        }
    }

    public void setOnDescEditorActionListener(DescEditorListener listener) {
        this.listener = listener;
    }

    /**
     * If the description already contains the label text, nothing is added, but the listener is
     * still notified.
     */
    public static void addHashTag(VideoDescEditorView view) {
        String desc = view.descText.getText().toString();
        if (desc.contains(view.tagText.getText().toString())) {
            if (view.listener != null) {
                view.listener.onDescChanged();
            }
            return;
        }

        // The label is prepended to the description with no separator. If getExceededLength
        // reports a positive amount for the 100 limit, a toast is shown and both the description
        // and the listener are left untouched.
        String str = view.tagText.getText().toString() + desc;
        if (StringFormatUtils.getExceededLength(str, 100) > 0) {
            ToastUtils.show(
                    view.getContext(),
                    R.string.xiaoying_str_studio_too_many_words_tip,
                    Toast.LENGTH_SHORT);
            return;
        }

        view.setDesc(str);
        if (view.listener != null) {
            view.listener.onDescChanged();
        }
    }

    /**
     * A tap on the description only forwards to the listener and does not change the text.
     */
    public static void onDescClick(VideoDescEditorView view) {
        if (view.listener != null) {
            view.listener.onDescChanged();
        }
    }

    public interface DescEditorListener {
        void onDescChanged();
    }
}
