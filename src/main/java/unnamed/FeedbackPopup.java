/*
 * A feedback form popup with four toggle options whose labels depend on a type from 1 to 4, a
 * free-text field that must reach 20 characters before submit is enabled, and a close view.
 * Closing saves the draft text and toggle states to AppPrefs and opens a FeedbackDialogFragment.
 * When the prefs flag is_from_cancel_feedback is set, the next createView restores that draft.
 * Submitting joins the selected option labels, the text and device details into a mailto chooser
 * addressed to the support email, marks is_feedback in prefs and dismisses.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.mobile.platform.push.fcm.R;
import androidx.core.content.ContextCompat;

public final class FeedbackPopup extends BasePopup {
    /**
     * Bound to the looper of the thread that builds the popup, and used only to clear the sending
     * flag one second after a send starts.
     */
    private final Handler handler = new Handler();
    private final Context ownerContext;
    /**
     * Selects the label set in the constructor and is passed on to FeedbackDialogFragment, with 0
     * mapped to 1.
     */
    private final int type;
    private TextView translateOption, featureOption, themeOption, designOption;
    TextView submitButton;
    TextView countView;
    TextView limitHint;
    private EditText feedbackInput;
    private ImageView closeButton;

    private boolean translateSelected = false;
    private boolean featureSelected = false;
    private boolean themeSelected = false;
    private boolean designSelected = false;

    private AppPrefs feedbackStore;
    /**
     * Set when a send starts; cleared by the delayed resetSending or by the next submit tap.
     */
    private boolean sending = false;
    /**
     * The comma-joined labels of the selected options, rebuilt from empty on each send.
     */
    private String selectedFeedback = "";
    /**
     * Holds the last non-empty input text; an empty input at send time keeps whatever value it had
     * before.
     */
    private String otherFeedback = "";

    public FeedbackPopup(Context context, int type) {
        super(context);
        this.ownerContext = context;
        this.type = type;

        // Any other type, such as 0, leaves the labels the layout already has.
        switch (type) {
            case 1:
                this.translateOption.setText(2131886274);
                this.featureOption.setText(2131886264);
                this.themeOption.setText(2131886270);
                this.designOption.setText(2131886260);
                break;
            case 2:
                this.translateOption.setText(R.string.fcm_fallback_notification_channel_label);
                this.featureOption.setText(2131886265);
                this.themeOption.setText(2131886271);
                this.designOption.setText(2131886261);
                break;
            case 3:
                this.translateOption.setText(2131886276);
                this.featureOption.setText(2131886266);
                this.themeOption.setText(2131886272);
                this.designOption.setText(2131886262);
                break;
            case 4:
                this.translateOption.setText(2131886277);
                this.featureOption.setText(2131886267);
                this.themeOption.setText(2131886273);
                this.designOption.setText(2131886263);
                break;
        }
    }

    @Override
    protected View createView() {
        View v = View.inflate(context, 2131558511, null);

        translateOption = v.findViewById(2131364655);
        featureOption = v.findViewById(2131364515);
        themeOption = v.findViewById(2131364636);
        designOption = v.findViewById(com.selvanex.mobile.core.monitor.R.id.multiply);
        countView = v.findViewById(2131364469);
        limitHint = v.findViewById(2131364666);
        submitButton = v.findViewById(2131362169);
        feedbackInput = v.findViewById(2131362499);
        closeButton = v.findViewById(com.bradalio.widgetlib.R.id.iv_close);

        if (countView != null) {
            // Starts the counter at zero characters before any restore or typing updates it.
            countView.setText(context.getString(2131886210, 0));
        }

        translateOption.setOnClickListener(this::onTranslateClick);
        featureOption.setOnClickListener(this::onFeatureClick);
        themeOption.setOnClickListener(this::onThemeClick);
        designOption.setOnClickListener(this::onDesignClick);
        // The close view saves the draft through submitFeedback instead of discarding it.
        closeButton.setOnClickListener(this::submitFeedback);
        submitButton.setOnClickListener(this::sendFeedbackEmail);


        feedbackStore = AppPrefs.getInstance(context);
        // The draft is restored only when the flag is set; otherwise the form opens empty and
        // unselected.
        if (feedbackStore.prefs.getBoolean("is_from_cancel_feedback", false)) {
            int length = feedbackStore.getFeedbackText().length();
            countView.setText(context.getString(2131886210, length));
            // Uses the same 20-character threshold as the text watcher. For example, a saved draft
            // of 12 characters leaves submit disabled with the hint in the warning colour, while 0
            // characters keeps the hint black.
            submitButton.setEnabled(length >= 20);
            submitButton.setBackgroundResource(length >= 20 ? 2131232380 : 2131230976);

            if (!(length >= 20)) {
                limitHint.setTextColor(ContextCompat.getColor(context, length == 0 ? com.bradalio.widgetlib.R.color.black : 2131099773));
            }

            // The text watcher is attached only further down, so this setText does not run it;
            // that is why the counter, button and hint are set by hand above.
            feedbackInput.setText(feedbackStore.getFeedbackText());
            // Only the view states are restored. The translateSelected-style fields keep their
            // defaults, and the click handlers flip the view state.
            translateOption.setSelected(feedbackStore.prefs.getBoolean("is_selected_translate", false));
            featureOption.setSelected(feedbackStore.prefs.getBoolean("is_selected_feature", false));
            themeOption.setSelected(feedbackStore.prefs.getBoolean("is_selected_theme", false));
            designOption.setSelected(feedbackStore.prefs.getBoolean("is_selected_design", false));
        }

        // Single-line text input that capitalises the first letter of each sentence.
        feedbackInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Only losing focus changes the background: 1 to 19 characters gets one drawable, and
        // empty or 20 or more gets the other. Gaining focus leaves it alone.
        feedbackInput.setOnFocusChangeListener((target, hasFocus) -> {
            int length = feedbackInput.getText().length();
            if (!hasFocus) {
                if (length < 20 && length > 0) {
                    feedbackInput.setBackgroundResource(2131232204);
                } else {
                    feedbackInput.setBackgroundResource(2131232203);
                }
            }
        });

        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter follows s.length(). For example, typing the 20th character enables
                // submit and turns the hint black, and deleting back to 19 disables submit and
                // shows the warning colour.
                countView.setText(context.getString(2131886210, s.length()));
                if (s.length() >= 20) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(2131232380);
                    limitHint.setTextColor(context.getResources().getColor(com.bradalio.widgetlib.R.color.black));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(2131230976);
                    // Empty text is not treated as too short, so the hint stays black rather than
                    // warning.
                    if (s.length() == 0) {
                        limitHint.setTextColor(context.getResources().getColor(com.bradalio.widgetlib.R.color.black));
                    } else {
                        limitHint.setTextColor(context.getResources().getColor(2131099773));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return v;
    }

    /**
     * Each toggle flips its view's selected state and mirrors it into its own field;
     * sendFeedbackEmail reads only the view's isSelected.
     */
    private void onTranslateClick(View view) {
        boolean selected = !translateOption.isSelected();
        translateOption.setSelected(selected);
        translateSelected = selected;
    }

    private void onFeatureClick(View view) {
        boolean selected = !featureOption.isSelected();
        featureOption.setSelected(selected);
        featureSelected = selected;
    }

    private void onThemeClick(View view) {
        boolean selected = !themeOption.isSelected();
        themeOption.setSelected(selected);
        themeSelected = selected;
    }

    private void onDesignClick(View view) {
        boolean selected = !designOption.isSelected();
        designOption.setSelected(selected);
        designSelected = selected;
    }

    private void submitFeedback(View view) {
        try {
            // Each value is written with its own apply(); the null checks skip any view that was
            // never found.
            if (feedbackInput != null) {
                feedbackStore.prefs.edit().putString("text_feedback", feedbackInput.getText().toString()).apply();
            }
            if (translateOption != null) {
                feedbackStore.prefs.edit().putBoolean("is_selected_translate", translateOption.isSelected()).apply();
            }
            if (featureOption != null) {
                feedbackStore.prefs.edit().putBoolean("is_selected_feature", featureOption.isSelected()).apply();
            }
            if (themeOption != null) {
                feedbackStore.prefs.edit().putBoolean("is_selected_theme", themeOption.isSelected()).apply();
            }
            if (designOption != null) {
                feedbackStore.prefs.edit().putBoolean("is_selected_design", designOption.isSelected()).apply();
            }
            // ownerContext must be a FragmentActivity. Otherwise the cast throws, the error is
            // printed, and the popup is still dismissed below.
            FragmentActivity baseActivity = (FragmentActivity) this.ownerContext;
            // Type 0 becomes 1, and every other type passes through unchanged.
            FeedbackDialogFragment cancelFeedbackDialogFragment = new FeedbackDialogFragment(type == 0 ? 1 : type);
            cancelFeedbackDialogFragment.show(baseActivity.getSupportFragmentManager(), "cancel_feedback");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the popup closes even when saving or showing the fragment
        // fails.
        dismiss();
    }

    private void sendFeedbackEmail(View view) {
        Runnable runnable = this::resetSending;
        // A tap while a send is still pending only clears the flag
        if (sending == true) {
            sending = false;
        } else {
            try {
                sending = true;
                // Cleared first so labels from an earlier send are not carried over.
                selectedFeedback = "";

                // Labels are joined in the fixed order translate, feature, theme, design,
                // separated by ", ". For example, with only feature and design selected, the
                // result is the feature label, a comma and space, then the design label.
                if (translateOption.isSelected()) {
                    selectedFeedback = translateOption.getText().toString();
                }

                if (featureOption.isSelected()) {
                    if (!TextUtils.isEmpty(selectedFeedback)) {
                        selectedFeedback = selectedFeedback + ", " + featureOption.getText().toString();
                    } else {
                        selectedFeedback = featureOption.getText().toString();
                    }
                }

                if (themeOption.isSelected()) {
                    if (!TextUtils.isEmpty(selectedFeedback)) {
                        selectedFeedback = selectedFeedback + ", " + themeOption.getText().toString();
                    } else {
                        selectedFeedback = themeOption.getText().toString();
                    }
                }

                if (designOption.isSelected()) {
                    if (!TextUtils.isEmpty(selectedFeedback)) {
                        selectedFeedback = selectedFeedback + ", " + designOption.getText().toString();
                    } else {
                        selectedFeedback = designOption.getText().toString();
                    }
                }
                // Wrapped in an array because EXTRA_EMAIL expects a String array of recipients.
                String[] emailAddress = {AppConfig.getInstance().getSupportEmail()};

                if (!TextUtils.isEmpty(feedbackInput.getText())) {
                    otherFeedback = feedbackInput.getText().toString();
                }
                // Posted before the intent starts, so the flag clears one second later whether or
                // not the chooser opens.
                handler.postDelayed(runnable, 1000L);
                PackageManager pm = ownerContext.getPackageManager();
                PackageInfo pInfo = null;
                String message = "";
                // If the package lookup fails, message stays empty and the email still opens with
                // only its subject and recipient.
                try {
                    pInfo = pm.getPackageInfo(ownerContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                    // One field per line: versionCode, SDK_INT, Build.MODEL, the joined labels,
                    // and the free text.
                    message = "VersionApp: " + pInfo.versionCode + "\n" + "Android version: " + Build.VERSION.SDK_INT
                            + "\n" + "Device name: " + Build.MODEL + "\n" + "Feedback: " + selectedFeedback +
                            "\n" + "Other feedback: " + otherFeedback;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Context context1 = ownerContext;
                String premiumFeatures = context1.getPackageName();
                try {
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    // The subject is a formatted string resource filled with the app's package
                    // name.
                    String textSubject = context1.getString(2131886269, premiumFeatures);
                    email.putExtra(Intent.EXTRA_SUBJECT, textSubject);
                    email.putExtra(Intent.EXTRA_TEXT, message);
                    // ACTION_SENDTO with mailto: data limits the chooser to email apps; the
                    // recipient comes from EXTRA_EMAIL.
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, emailAddress);
                    // A failure to start the chooser is caught and printed, and the method goes on
                    // to mark and dismiss.
                    context1.startActivity(Intent.createChooser(email, "Send via"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every tap, including one that only cleared the sending flag, and is followed by
        // dismiss either way.
        AppPrefs.getInstance(ownerContext).prefs.edit().putBoolean("is_feedback", true).apply();
        dismiss();
    }

    private void resetSending() {
        sending = false;
    }

}
