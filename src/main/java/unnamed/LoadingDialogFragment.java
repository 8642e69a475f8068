/*
 * Shows a loading dialog with an optional message. showLoading resolves the string resource, puts
 * it in the fragment arguments, sets whether the dialog can be cancelled and shows it under the
 * tag "Loading". When the fragment is created, onCreate reads the text back from the arguments.
 * onCreateView then finds the label, and onActivityCreated, which runs after both, fills the label
 * or hides it.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class LoadingDialogFragment extends BaseDialogFragment2 {
    private static final String ARG_LOADING_STR = "ARG_LOADING_STR";

    /**
     * Shortcut for showLoading with a cancelable dialog.
     */
    public static LoadingDialogFragment show(FragmentActivity hostActivity, int stringRes) {
        return showLoading(hostActivity, stringRes, true);
    }
    public static LoadingDialogFragment showLoading(FragmentActivity hostActivity, int stringRes, boolean cancelable) {
        LoadingDialogFragment loadingDialog = new LoadingDialogFragment();


        Bundle args = new Bundle();
        String s = hostActivity.getString(stringRes);
        args.putString(ARG_LOADING_STR, s);
        loadingDialog.setArguments(args);

        loadingDialog.setCancelable(cancelable);
        loadingDialog.show(hostActivity.getSupportFragmentManager(), "Loading");

        return loadingDialog;
    }
    private TextView loadingView;
    private String loadingText;
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null or empty text, including the case where no arguments were set, hides the label
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(loadingText)) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(loadingText);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            loadingText = getArguments().getString(ARG_LOADING_STR, null);
        }

        // The style is applied in onCreate, before the view is inflated.
        setStyle(0, R.style.Loading);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);

        loadingView = (TextView) view.findViewById(R.id.text_loading);

        return view;
    }
}
