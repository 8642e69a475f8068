/*
 * Lists the followed users from FollowManager, lets the user filter them through a search box that
 * takes the title's place, and hands the tapped user back to the calling activity. The list comes
 * from FollowManager's cached followList, or from refreshFollowList behind a loading dialog when
 * nothing is cached. Each edit of the search box cancels the running search, queries
 * FollowManager.getFollowingList on an io thread and replaces the adapter's list on the main
 * thread. The keyboard is shown and hidden through messageHandler messages 101 and 102. A tapped
 * row sets the activity result and finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class AtUserChooserFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView searchButton;
    private EditText searchInput;
    TextView hintView;
    FollowedUserAdapter adapter;
    private MessageHandler messageHandler;
    /**
     * Subscription of the latest search. Each text change disposes it before starting a new one,
     * and onDestroyView disposes it so no result reaches views that are gone.
     */
    private Disposable searchDisposable;
    private MessageHandler.HandlerCallback handlerCallback = new MessageHandler.HandlerCallback() {
        @Override
        public final void handleMessage(Message message) {
            // The input method service is fetched from the activity, so messages that arrive after
            // the fragment is detached are dropped.
            if (getActivity() == null) {
                return;
            }
            int what = message.what;
            // Message 101 focuses the search box and opens the keyboard, 102 clears focus and
            // hides it, and any other code is ignored. Failures from the input method are only
            // printed.
            if (what != 101) {
                if (what == 102) {
                    InputMethodManager inputMethodManager = (InputMethodManager) AtUserChooserFragment.this.getActivity()
                            .getSystemService("input_method");
                    try {
                        searchInput.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(AtUserChooserFragment.this.searchInput.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                InputMethodManager inputMethodManager2 = (InputMethodManager) AtUserChooserFragment.this.getActivity()
                        .getSystemService("input_method");
                try {
                    searchInput.requestFocus();
                    inputMethodManager2.showSoftInput(searchInput, 0);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    };
    private BaseRecyclerAdapter.ItemClickListener itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
        @Override
        public final void onItemClick(int position) {
            // Reads from the adapter's current list, which after a search is the filtered result,
            // so the position matches the row the user tapped.
            FollowedUserResult.FollowingsBean followingsBean = (FollowedUserResult.FollowingsBean) AtUserChooserFragment.this.adapter
                    .getListItem(position);
            if (AtUserChooserFragment.this.getActivity() != null && followingsBean != null) {
                Intent intent = new Intent();
                intent.putExtra("intent_result_auid", followingsBean.getAuiddigest());
                intent.putExtra("intent_result_name", followingsBean.getNickName());
                // -1 is Activity.RESULT_OK. MentionInsertHelper.handleActivityResult reads these
                // same two extras and inserts nothing for any other result code.
                AtUserChooserFragment.this.getActivity().setResult(-1, intent);
                AtUserChooserFragment.this.getActivity();
                CommunityUsageReporter.reportAtUserChooserEvent("operation");
                AtUserChooserFragment.this.getActivity().finish();
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(final Editable editable) {
            // Every edit starts a fresh query, including the setText("") done when search mode
            // closes. Disposing the previous query first keeps a slower, earlier query from
            // overwriting the newer list.
            if (editable != null) {
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                }
                // Search the followed users off the main thread and show the result on it
                searchDisposable = Observable.create(new io.reactivex.ObservableOnSubscribe<List<FollowedUserResult.FollowingsBean>>() {
                    @Override
                    public final void subscribe(ObservableEmitter<List<FollowedUserResult.FollowingsBean>> emitter) {
                        FollowManager.getInstance();
                        // The whole current text is passed as the filter, once per subscription.
                        emitter.onNext(FollowManager.getFollowingList(AtUserChooserFragment.this.getActivity(), editable.toString()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public final void accept(Object result) throws Exception {
                        List<FollowedUserResult.FollowingsBean> list = (List) result;
                        // A null or empty match shows the search-empty hint with its drawable.
                        // setBounds to the intrinsic size is needed because setCompoundDrawables
                        // only draws drawables that already have bounds.
                        if (list == null || list.isEmpty()) {
                            hintView.setText(R.string.xiaoying_str_followed_user_list_search_empty_tips);
                            Drawable drawable = getResources().getDrawable(R.drawable.comm_bg_search_no_data);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            hintView.setCompoundDrawables(null, drawable, null, null);
                            hintView.setVisibility(0);
                        } else {
                            // 4 is INVISIBLE, so the hint keeps its layout space while hidden.
                            hintView.setVisibility(4);
                        }
                        // The adapter always receives the result, so an empty match also clears
                        // the rows.
                        adapter.setDataList(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        // The handler and its callback are wired before any click listener can post 101 or 102.
        messageHandler = new MessageHandler();
        messageHandler.callback = handlerCallback;
        view = layoutInflater.inflate(R.layout.comm_frag_at_user_chooser, viewGroup, false);
        this.searchInput = (EditText) view.findViewById(R.id.search_editor);
        this.searchInput.addTextChangedListener(this.textWatcher);
        this.titleView = (TextView) view.findViewById(R.id.textview_title);
        this.searchButton = (ImageView) view.findViewById(R.id.btn_search);
        this.hintView = (TextView) view.findViewById(R.id.textview_hint);
        ((ImageView) view.findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AtUserChooserFragment.this.getActivity() == null) {
                    return;
                }
                // While search mode is open, the back arrow only closes it. The input is hidden
                // and cleared, which reruns the search with empty text, the keyboard is hidden,
                // and the title and search button come back. Only a tap outside search mode
                // reports "back" and finishes the activity.
                if (searchInput.getVisibility() == View.VISIBLE) {
                    searchInput.setVisibility(View.INVISIBLE);
                    searchInput.setText("");
                    messageHandler.sendEmptyMessage(102);
                    titleView.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    return;
                }
                AtUserChooserFragment.this.getActivity();
                CommunityUsageReporter.reportAtUserChooserEvent("back");
                AtUserChooserFragment.this.getActivity().finish();
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Search mode cannot open while the adapter holds no rows, for example before the
                // follow list arrives or when it is empty.
                if (adapter.getDataCount() <= 0) {
                    return;
                }
                searchInput.setVisibility(View.VISIBLE);
                messageHandler.sendEmptyMessage(101);
                titleView.setVisibility(View.INVISIBLE);
                searchButton.setVisibility(View.INVISIBLE);
            }
        });
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        getActivity();
        // Orientation 1 is vertical, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.adapter = new FollowedUserAdapter();
        this.adapter.itemClickListener = this.itemClickListener;
        this.recyclerView.setAdapter(this.adapter);
        // A null followList means there is no cached list. The loading dialog is shown only for a
        // live activity, and the callback fills the list and dismisses the dialog whatever the
        // success flag says.
        if (FollowManager.getInstance().followList == null) {
            if (!(getActivity() == null || getActivity().isFinishing())) {
                LoadingDialogHelper.show(getActivity());
            }
            FollowManager.getInstance().refreshFollowList(getActivity(), new RequestCallback() {
                @Override
                public final void onRequestResult(boolean success, Object result) {
                    // A null result reaches displayFollowings and shows the empty view.
                    displayFollowings((FollowedUserResult) result);
                    hideLoading();
                }
            });
        } else {
            displayFollowings(FollowManager.getInstance().followList);
        }
        return view;
    }

    /**
     * A null result or empty followings both show the empty-list hint. A non-empty result only
     * replaces the rows and leaves the hint's visibility as it was.
     */
    final void displayFollowings(FollowedUserResult followedUserResult) {
        if (followedUserResult != null) {
            if (followedUserResult.getFollowings().isEmpty()) {
                showEmptyView();
            }
            this.adapter.setDataList(followedUserResult.getFollowings());
            this.adapter.notifyDataSetChanged();
            return;
        }
        showEmptyView();
    }

    private void showEmptyView() {
        hintView.setText(R.string.xiaoying_str_followed_user_list_empty_tips);
        Drawable drawable = getResources().getDrawable(R.drawable.comm_bg_list_empty);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        hintView.setCompoundDrawables(null, drawable, null, null);
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onBackPressed() {
        // Mirrors the back arrow. It returns true to consume the press while search mode is open;
        // otherwise it reports "back" and returns false without finishing anything here.
        if (this.searchInput.getVisibility() == 0) {
            this.searchInput.setVisibility(4);
            this.searchInput.setText("");
            this.messageHandler.sendEmptyMessage(102);
            this.titleView.setVisibility(0);
            this.searchButton.setVisibility(0);
            return true;
        }
        getActivity();
        CommunityUsageReporter.reportAtUserChooserEvent("back");
        return false;
    }

    @Override
    public void onDestroyView() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Dismisses the loading dialog opened in onCreateView through LoadingDialogHelper, so it needs
     * no instance.
     */
    public static void hideLoading() {
        LoadingDialogHelper.dismiss();
    }
}
