/*
 * Shows a fixed grid of emojis and forwards taps to the listener in the public chatInputBar field.
 * onCreateView collects the non-resource emojis of four EmojiTable groups in table order, builds
 * an eight-column GridView whose cells are plain TextViews showing each emoji's text, and passes
 * the tapped Emoji to onEmojiSelected; onViewCreated then calls onEmojiPanelReady. insertEmoji is
 * the static helper that writes an emoji's text into an EditText.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A grid of the text emojis of EmojiTable; a tap types the emoji into the input bar's editor.
 */
public final class EmojiPanelFragment extends Fragment {
    /**
     * Must be set before the view is created to get events; while it is null, taps and the ready
     * call are dropped.
     */
    public EmojiPicker.Listener chatInputBar;

    public static EmojiPanelFragment newInstance() {
        return new EmojiPanelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Emoji> emojis = new ArrayList<>();
        // The order of these four groups is the order of the cells; emojis flagged isResource are
        // left out, so only text emojis appear.
        for (Emoji[] group : Arrays.asList(EmojiTable.smileyEmojis, EmojiTable.peopleEmojis,
                EmojiTable.activityEmojis, EmojiTable.symbolEmojis)) {
            for (Emoji emoji : group) {
                if (!emoji.isResource) {
                    emojis.add(emoji);
                }
            }
        }
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(8);
        // Layout resource 0 is never inflated, because getView builds its own cells.
        grid.setAdapter(new ArrayAdapter<Emoji>(inflater.getContext(), 0, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is a TextView, which every cell this
                // adapter makes is.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setText(getItem(position).text);
                return cell;
            }
        });
        // position indexes the same emojis list the adapter was built from.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (chatInputBar != null) {
                chatInputBar.onEmojiSelected(emojis.get(position));
            }
        });
        return grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (chatInputBar != null) {
            chatInputBar.onEmojiPanelReady();
        }
    }

    /** The editor the panel types into; text emojis need nothing more from it. */
    public static void attachEditor(EditText editor) {
        editor.requestFocus();
    }

    /** Replaces the selection (or inserts at the cursor) with the emoji's text. */
    public static void insertEmoji(EditText editor, Emoji emoji) {
        if (editor == null || emoji == null || emoji.text == null) {
            return;
        }
        Editable text = editor.getText();
        // Offsets are clamped to 0 since an EditText with no selection reports -1; min/max order a
        // reversed selection, so start 5 and end 2 replace the range 2 to 5.
        int start = Math.max(editor.getSelectionStart(), 0);
        int end = Math.max(editor.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji.text);
    }
}
