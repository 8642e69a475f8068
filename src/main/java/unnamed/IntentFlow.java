/*
 * Each start adds a new ResultFragment carrying the intent and the callback. The fragment launches
 * the intent from onCreate with request code 1327, passes the matching result to the callback and
 * removes itself. Builder and with wrap the same flow. The intent stays set until reset or
 * withIntent replaces it, so the flow can be started again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for its result from any FragmentActivity and hands the result to a callback,
 * through a headless fragment added to the activity.
 */
public class IntentFlow {
    private static final String TAG = "IntentFlowResultFragment";
    protected final FragmentActivity activity;
    protected Intent intent;

    public IntentFlow(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Builder with(Context context) {
        // The cast throws ClassCastException for a context that is not a FragmentActivity, such as
        // an application context.
        return new Builder((FragmentActivity) context);
    }

    public IntentFlow reset() {
        intent = null;
        return this;
    }

    public IntentFlow withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public void setResultCallback(ResultCallback3<ActivityResultData> callback) {
        start(callback);
    }

    /** Starts the intent; its result goes to callback once. */
    public void start(ResultCallback3<ActivityResultData> callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The fragment's onCreate runs once the transaction executes.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static final class Builder {
        private final IntentFlow flow;

        Builder(FragmentActivity activity) {
            flow = new IntentFlow(activity);
        }

        public Builder setIntent(Intent intent) {
            flow.withIntent(intent);
            return this;
        }

        public IntentFlow build() {
            return flow;
        }
    }

    /** Launches the intent when created and removes itself after the result. */
    public static final class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 1327;
        /**
         * These are held only in fields. A fragment recreated from saved state has both null, so
         * it launches nothing and hands its result to no callback.
         */
        Intent intent;
        ResultCallback3<ActivityResultData> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Other request codes, e.g. from child fragments, are ignored and leave the fragment
            // in place.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (callback != null) {
                callback.onResult(new ActivityResultData(requestCode, resultCode, data));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
