/*
 * Lets the user pick a tag, either by tapping the list TagListView shows or by typing and pressing
 * done, and returns it to the caller through setResult and finish. Non-empty text asks
 * SearchSuggestManager for suggestions. Its listener removes duplicates and posts the results to
 * SearchHandler as message 1, which puts the typed text on top and refills the list. Messages 2
 * and 3 show and hide the clear button. The manager is a shared singleton, so onCreate installs
 * this screen's callback and onPause drops it once the screen is finishing.
 */
package com.selvanex.teldedex.community.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.search.api.model.SearchKeywordInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.HotEventCache;
import unnamed.Logger;
import com.selvanex.teldedex.R;
import unnamed.SearchSuggestManager;
import unnamed.TagListView;

public class HotTagActivity extends Activity implements View.OnClickListener {
    private View cancelButton;
    private View clearButton;
    private String guideWord;
    private SearchHandler handler;
    private View hintLayout;
    private View inputLayout;
    private EditText searchInput;
    private TagListView tagList;

    /**
     * A static class with a weak reference means queued messages do not keep a closed activity
     * alive. Messages that arrive after it is collected are ignored.
     */
    public static final class SearchHandler extends Handler {
        private WeakReference<HotTagActivity> activityRef;

        public SearchHandler(HotTagActivity hotTagActivity) {
            this.activityRef = new WeakReference<>(hotTagActivity);
        }

        // what: 1 = suggestion list arrived, 2 = show clear button, 3 = hide clear button
        @Override
        public final void handleMessage(Message message) {
            HotTagActivity hotTagActivity = this.activityRef.get();
            if (hotTagActivity == null) {
                return;
            }
            int messageType = message.what;
            // What 2 sets the clear button VISIBLE (0), what 3 sets it GONE (8), and any other
            // value except 1 is ignored.
            if (messageType != 1) {
                if (messageType == 2) {
                    hotTagActivity.clearButton.setVisibility(0);
                    return;
                } else if (messageType != 3) {
                    return;
                } else {
                    hotTagActivity.clearButton.setVisibility(8);
                    return;
                }
            }
            TagListView tagListView = hotTagActivity.tagList;
            if (tagListView != null) {
                List list = (List) message.obj;
                String typedText = null;
                if (hotTagActivity.searchInput != null) {
                    typedText = hotTagActivity.searchInput.getText().toString();
                }
                // Non-empty typed text is placed first unless it already is the first suggestion.
                // For example, typing "cat" with suggestions [cats, catnip] gives [cat, cats,
                // catnip], while [cat, cats] stays as it is.
                if (!TextUtils.isEmpty(typedText)) {
                    SearchKeywordInfo searchKeywordInfo = new SearchKeywordInfo(typedText, 2, 0);
                    if (list == null || list.isEmpty()) {
                        if (list == null) {
                            list = Collections.singletonList(searchKeywordInfo);
                        } else {
                            // Adding to the list needs a mutable list. The suggestion listener
                            // posts an ArrayList, so this works for message 1.
                            list.add(0, searchKeywordInfo);
                        }
                    } else if (list.size() > 0 && (list.get(0) == null || !typedText.equals(((SearchKeywordInfo) list.get(0)).keyword))) {
                        list.add(0, searchKeywordInfo);
                    }
                }
                // Marks the list as suggestions rather than the default tags. Both exit paths
                // report this flag back as key_chosen_tag_isdft.
                tagListView.isDefaultSource = false;
                ArrayList arrayList = new ArrayList();
                // Each keyword becomes a HotEvent title and its count becomes that event's rank.
                for (Object suggestionItem : list) {
                    HotEventCache.HotEvent hotEvent = new HotEventCache.HotEvent();
                    hotEvent.title = ((SearchKeywordInfo) suggestionItem).keyword;
                    hotEvent.rank = ((SearchKeywordInfo) suggestionItem).count;
                    arrayList.add(hotEvent);
                }
                TagListView.TagAdapter tagAdapter = tagListView.adapter;
                // The existing adapter is reused when present. Otherwise the adapter, layout
                // manager and fixed size are set up once on the recycler view.
                if (tagAdapter != null) {
                    tagAdapter.setItems(arrayList);
                    tagListView.adapter.notifyDataSetChanged();
                    return;
                }
                tagListView.adapter = tagListView.new TagAdapter(arrayList, tagListView.useDefault);
                tagListView.recyclerView.setAdapter(tagListView.adapter);
                tagListView.recyclerView.setLayoutManager(new LinearLayoutManager(tagListView.recyclerView.getContext()));
                tagListView.recyclerView.setHasFixedSize(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.cancelButton)) {
            // Finishing without setResult gives the caller the default cancelled result.
            finish();
        } else if (view.equals(this.clearButton)) {
            this.clearButton.setVisibility(8);
            // setText("") also fires the watcher's empty-text branch, which drops queued message 1
            // and posts message 3.
            this.searchInput.setText("");
            SearchSuggestManager.getInstance().keyword = "";
            this.tagList.refresh();
        } else if (view.equals(this.hintLayout)) {
            // Tapping the hint swaps to the input layout, focuses the field and opens the soft
            // keyboard. "input_method" is the input method service name.
            this.hintLayout.setVisibility(8);
            this.inputLayout.setVisibility(0);
            this.searchInput.setFocusable(true);
            this.searchInput.setFocusableInTouchMode(true);
            this.searchInput.requestFocus();
            ((InputMethodManager) this.searchInput.getContext().getSystemService("input_method")).showSoftInput(this.searchInput, 0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_hot_tag);
        Intent intent = getIntent();
        boolean showHint = false;
        if (intent != null) {
            // key_show_hint_view picks which layout starts visible, and key_guide_word is used
            // below to fill in the field.
            showHint = intent.getBooleanExtra("key_show_hint_view", false);
            this.guideWord = intent.getStringExtra("key_guide_word");
        }
        this.hintLayout = findViewById(R.id.hot_tag_hint_layout);
        this.hintLayout.setOnClickListener(this);
        this.inputLayout = findViewById(R.id.hot_tag_input_layout);
        if (showHint) {
            this.hintLayout.setVisibility(0);
            this.inputLayout.setVisibility(8);
        } else {
            this.hintLayout.setVisibility(8);
            this.inputLayout.setVisibility(0);
        }
        this.cancelButton = findViewById(R.id.hot_tag_cancel);
        this.cancelButton.setOnClickListener(this);
        this.clearButton = findViewById(R.id.hot_tag_clear_input);
        this.clearButton.setOnClickListener(this);
        this.searchInput = (EditText) findViewById(R.id.hot_tag_search_input);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int changeStart, int changeCount, int changeAfter) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int changeStart, int changeBefore, int changeCount) {
                // The whole field is trimmed, so text that is only whitespace takes the empty
                // branch.
                String trim = HotTagActivity.this.searchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    HotTagActivity.this.handler.sendEmptyMessage(2);
                    SearchSuggestManager.getInstance().requestSuggest(trim, 3, 8);
                    return;
                }
                // Clearing resets the shared keyword and restores the default list.
                // removeMessages(1) drops a suggestion result that is still queued, so it cannot
                // replace the restored list.
                SearchSuggestManager.getInstance().keyword = "";
                SearchSuggestManager.getInstance().cancelled = true;
                HotTagActivity.this.tagList.refresh();
                HotTagActivity.this.handler.removeMessages(1);
                HotTagActivity.this.handler.sendEmptyMessage(3);
            }
        });
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return HotTagActivity.this.handleEditorAction(textView, actionId, keyEvent);
            }
        });
        // The list is filled once here with its default content and made visible before any text
        // is typed.
        this.tagList = new TagListView(findViewById(R.id.hot_tag_list), AppStateModel.getInstance().isInChina());
        TagListView tagListView = this.tagList;
        tagListView.refresh();
        tagListView.recyclerView.setVisibility(0);
        // A tapped tag is returned with RESULT_OK (-1), together with whether it came from the
        // default list.
        this.tagList.listener = new TagListView.OnTagClickListener() {
            @Override
            public final void onTagClick(String chosenTag) {
                Logger.log("HotTagActivity", chosenTag);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("key_chosen_tag", chosenTag);
                resultIntent.putExtra("key_chosen_tag_isdft", HotTagActivity.this.tagList.isDefaultSource);
                HotTagActivity.this.setResult(-1, resultIntent);
                HotTagActivity.this.finish();
            }
        };
        // The handler has to exist before setText below, because setText fires the text watcher,
        // which sends messages through it.
        this.handler = new SearchHandler(this);
        String guideText = this.guideWord;
        if (!TextUtils.isEmpty(guideText)) {
            this.searchInput.setText(guideText);
            this.searchInput.setSelection(guideText.length());
            this.handler.sendEmptyMessage(2);
            SearchSuggestManager.getInstance().requestSuggest(guideText, 3, 8);
        }
        SearchSuggestManager.getInstance().callback = new SearchSuggestManager.SuggestListener() {
            @Override
            public final void onSuggestResult(List<SearchKeywordInfo> list) {
                // Keeps the first entry for each trimmed keyword and stores the trimmed form back.
                // For example, [" cat", "cat ", "dog"] becomes [cat, dog].
                ArrayList arrayList = new ArrayList();
                HashMap hashMap = new HashMap();
                for (SearchKeywordInfo searchKeywordInfo : list) {
                    String trim = searchKeywordInfo.keyword.trim();
                    if (!hashMap.containsKey(trim)) {
                        hashMap.put(trim, trim);
                        searchKeywordInfo.keyword = trim;
                        arrayList.add(searchKeywordInfo);
                    }
                }
                // Results reach the list only through message 1, so handleMessage does the update
                // on the handler's thread.
                HotTagActivity.this.handler.sendMessage(HotTagActivity.this.handler.obtainMessage(1, arrayList));
            }
        };
    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is IME_ACTION_DONE. The trimmed text is returned as the tag even if it is empty, and
        // returning false leaves the editor's default handling in place.
        if (actionId == 6) {
            String trim = textView.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("key_chosen_tag", trim);
            intent.putExtra("key_chosen_tag_isdft", this.tagList.isDefaultSource);
            setResult(-1, intent);
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared only when the screen is finishing, so a paused but still open
        // screen keeps getting suggestions, and the singleton stops referencing a closed activity.
        if (isFinishing()) {
            SearchSuggestManager.getInstance().callback = null;
        }
    }

    /**
     * Always opens with the hint view showing. The caller receives the chosen tag in
     * onActivityResult under request code 105.
     */
    public static void start(Activity activity, String guideText) {
        Intent intent = new Intent(activity, HotTagActivity.class);
        intent.putExtra("key_show_hint_view", true);
        if (!TextUtils.isEmpty(guideText)) {
            intent.putExtra("key_guide_word", guideText);
        }
        activity.startActivityForResult(intent, 105);
    }
}
