/*
 * Collects a user's feedback report and submits it: a required description, an issue type picked
 * from a bottom popup, up to three contact fields and optional screenshots picked from the
 * gallery. The screen attaches itself to a FeedbackPresenter, which holds the shared state (issue
 * types, selected type id, screenshot items, uploaded screenshot paths, upload helper) and calls
 * back into the FeedbackConfigView methods here. onCreate must attach the presenter first, because
 * later steps reach the host context through presenter.view. onCreate then seeds the "add"
 * screenshot item and requests the config. A picked image is resolved to a file path, shown at
 * once and uploaded in the background. Submit packs the fields and the presenter's paths into a
 * FeedbackDraft, and the activity finishes with result code 4097 and a boolean report result.
 */
package com.selvanex.teldedex.component.feedback.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;
import com.selvanex.teldedex.component.feedback.model.FBExtraDataInfo;
import com.selvanex.teldedex.component.feedback.model.FBScreenshot;
import com.selvanex.teldedex.component.feedback.model.FeedbackContactInfo;
import com.selvanex.teldedex.component.feedback.view.adapter.WrapLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiRequests;
import unnamed.ConfigResultCallback;
import unnamed.FeedbackApiClient;
import unnamed.FeedbackConfigCallback;
import unnamed.IssueSubmitCallback;
import unnamed.IssueTypeDialog;
import unnamed.IssueTypeSelectListener;
import unnamed.PickerItem;
import unnamed.ScreenshotPickCallback;
import unnamed.UploadConfigParser;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.BounceAnimation;
import unnamed.ElasticScrollView;
import unnamed.FeedbackConfigView;
import unnamed.FeedbackDraft;
import unnamed.FeedbackFlags;
import unnamed.FeedbackHelper;
import unnamed.FeedbackPresenter;
import unnamed.FeedbackSource;
import unnamed.UploadFileInfoUtils;
import unnamed.PagerEvents;
import unnamed.PickerAdapter;
import unnamed.R;
import unnamed.ScreenshotAdapter;
import unnamed.ScreenshotPathHelper;
import unnamed.SimpleTextWatcher;
import unnamed.SpacingItemDecoration;
import unnamed.SpanTextBuilder;
import unnamed.FeedbackToastUtils;

public class FeedbackActivity extends BaseActivity2 implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        FeedbackConfigView {
    /**
     * Issue type id chosen in onCreate when extraDataInfo.from is 2; it replaces the
     * "_extra_issue_id" intent value.
     */
    public static int courseIssueType = 191;
    /**
     * Issue type id chosen in onCreate when extraDataInfo.from is 1.
     */
    public static int templateIssueType = 192;

    /**
     * Holds the first_qq_group_num label, which shows a clickable, copyable group number chosen by
     * extraDataInfo.from.
     */
    private TextView namesAdapter;
    private RecyclerView screenshotList;
    /**
     * Holds the main description field (feedback_question_msg); submit is refused while its
     * trimmed text is empty.
     */
    private EditText resBtnDelete;
    /**
     * Holds the first contact field; its tag is set to the contact type id of contactInfoList
     * entry 0 by updateContactFields.
     */
    private EditText previewLayout;
    /**
     * Holds the second contact field, tagged with the type id of contactInfoList entry 1.
     */
    private EditText contactEdit2;
    /**
     * Holds the feedback_question_type label, which showError overwrites with a message.
     */
    private TextView errorInfo;
    private ElasticScrollView setting;
    private FeedbackPresenter presenter;
    /**
     * Screenshot adapter, built on the first showScreenshots call and refilled in place on later
     * calls.
     */
    private ScreenshotAdapter dataMgr;
    private TextView drawerListView;
    /**
     * Marked selected while the description has non-blank text, and hidden while the soft keyboard
     * takes more than a third of the screen.
     */
    Button submitButton;
    /**
     * Holds the third contact field, shown and tagged only when three contact types are
     * configured.
     */
    private EditText contentView;
    private ConstraintLayout videoList;
    private TextView bestFit_fixedContentSize;
    private TextView tempImg;
    private View rootView;
    private TextView qqLabelFirst;
    private TextView Theme;
    /**
     * Runs the delayed finish after success and the delayed re-show of the submit button;
     * onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Extra text from the "_commit_extra_str" intent extra; when non-empty it is appended to the
     * description on its own line at submit.
     */
    private String FontChecker = "";

    /**
     * Contact types currently bound to the contact fields, in field order; each refill replaces
     * the whole list before the fields are updated.
     */
    private List<FBConfigModel.ContactInfoBean> contactInfoList = new ArrayList<>();
    private TextView materialRecyclerView; //显示第二个QQ

    /**
     * Parcelable "fbExtraDataInfo" extra; it may be null, and each use checks for that except the
     * tracking block in onClick, which is guarded the same way.
     */
    private FBExtraDataInfo extraDataInfo;
    /**
     * Difference between the cached full screen height and the visible frame height, recomputed on
     * each layout pass.
     */
    private int keyboardHeight;

    @Override
    public void onClick(View v) {

        // Drops a click that follows the previous one too quickly, so a double tap can't submit
        // twice or open the popup twice.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.feedback_left_icon) {
            // The back icon leaves the same way as the back key, reporting no submitted report.
            onInit();
        } else if (id == R.id.feedback_layout_question_type) {
            // The popup is only opened while this window has focus, since showAtLocation needs the
            // window attached and active.
            if (hasWindowFocus()) {
                List<FBConfigModel.IssueTypeBean> issueTypes = presenter.issueTypes;
                // With no issue types loaded yet (null or empty), no popup opens, but the keyboard
                // is still hidden below.
                if (issueTypes != null && issueTypes.size() != 0) {
                    // The dialog is built once and kept on the presenter. Its items are copied
                    // from the issue types only at that moment, so types loaded later don't reach
                    // an existing dialog.
                    if (presenter.issueTypeDialog == null) {
                        presenter.issueTypeDialog = new IssueTypeDialog(presenter.view.getHostContext());
                        IssueTypeDialog picker = presenter.issueTypeDialog;
                        List<FBConfigModel.IssueTypeBean> types = presenter.issueTypes;
                        if (types != null) {
                            List<PickerItem> items = new ArrayList<>();
                            for (FBConfigModel.IssueTypeBean bean : types) {
                                items.add(new PickerItem(bean.getId(), bean.getTitle()));
                            }
                            PickerAdapter pickerAdapter = picker.adapter;
                            // Setting -1 clears any previous selection before the adapter is
                            // refilled, so no row starts highlighted.
                            pickerAdapter.selectedPosition = -1;
                            pickerAdapter.items.clear();
                            pickerAdapter.items.addAll(items);
                            pickerAdapter.notifyDataSetChanged();
                        }
                        // Selection is handed to a listener bound to the presenter, which records
                        // the chosen type there.
                        presenter.issueTypeDialog.selectCallback = new IssueTypeSelectListener(presenter);
                    }
                    // A showing popup is not shown a second time.
                    if (!presenter.issueTypeDialog.isShowing()) {
                        presenter.issueTypeDialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                // Hides the keyboard so it doesn't cover the bottom popup. SOFT_INPUT_STATE_HIDDEN
                // keeps it from reopening when focus returns; failures are only logged.
                try {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (activity.getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.feedback_btn_issue_submit) {
            // An empty or whitespace-only description stops submit, shows a hint toast and gives
            // the field the required-field background.
            if (TextUtils.isEmpty(resBtnDelete.getText().toString().trim())) {
                FeedbackToastUtils.showToast(activity, R.string.feedback_str_content_edit_tip);
                resBtnDelete.setBackgroundResource(R.drawable.feedback_required_edit_shape);
                return;
            }

            boolean canSubmit = true;
            // Phone checks run only for the "CN" category and only on a visible, non-empty field
            // tagged "3". For example, "12345678901" passes (11 characters, starts with "1",
            // numeric), while "2345678901" fails on length and first digit.
            if ("CN".equals(FeedbackHelper.category)) {
                String edit1 = previewLayout.getText().toString();
                String edit2 = contactEdit2.getText().toString();

                if (previewLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edit1)) {
                    Object tag = previewLayout.getTag();
                    if (tag != null && "3".equals(tag)) {
                        if (edit1.length() != 11 || !edit1.startsWith("1") || !AppUtils.isNumeric(edit1)) {
                            canSubmit = false;
                        }
                    }
                }

                // a phone number in the second field is checked the same way
                if (contactEdit2.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edit2)) {
                    Object tag1 = contactEdit2.getTag();
                    if (tag1 != null && "3".equals(tag1)) {
                        if (edit2.length() != 11 || !edit2.startsWith("1") || !AppUtils.isNumeric(edit2)) {
                            canSubmit = false;
                        }
                    }
                }
            }

            // Any failed contact check blocks the whole submit with one error toast; the failing
            // field isn't marked.
            if (!canSubmit) {
                FeedbackToastUtils.showToast(activity, R.string.feedback_str_contact_content_input_error);
                return;
            }

            if (presenter != null && extraDataInfo != null) {
                getApplicationContext();
                int from = extraDataInfo.from;
                String puiddigest = extraDataInfo.puiddigest;
                String source = FeedbackSource.getSourceName(from);
                // tracking parameters; built but not sent
                if (!TextUtils.isEmpty(source)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", source);
                    if (!TextUtils.isEmpty(puiddigest)) {
                        params.put("puiddigest", puiddigest);
                    }
                }
            }

            // This local list shadows the contactInfoList field. Each visible, non-empty field
            // adds one entry pairing its tag (the type id from updateContactFields) with its text,
            // in field order.
            List<FeedbackContactInfo> contactInfoList = new ArrayList<>();
            if (previewLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(previewLayout.getText().toString()))
                contactInfoList.add(new FeedbackContactInfo((String) previewLayout.getTag(), previewLayout.getText()
                        .toString()));

            if (contactEdit2.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(contactEdit2.getText().toString()))
                contactInfoList.add(new FeedbackContactInfo((String) contactEdit2.getTag(), contactEdit2.getText()
                        .toString()));

            if (contentView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(contentView.getText().toString()))
                contactInfoList.add(new FeedbackContactInfo((String) contentView.getTag(), contentView.getText()
                        .toString()));

            // Plays a pulse on the submit button; it runs only after all checks pass, just before
            // the request is built.
            BounceAnimation.pulse(v);
            String feedBackContent = resBtnDelete.getText().toString();
            // With FontChecker = "x" and description "abc", the sent description is "abc\nx".
            if(!TextUtils.isEmpty(FontChecker)) feedBackContent=resBtnDelete.getText().toString()+"\n"+FontChecker;

            FeedbackDraft draft = new FeedbackDraft();
            // Holds the id from onCreate or from the issue type popup; 0 when neither set one.
            draft.type = presenter.selectedIssueTypeId;
            draft.description = feedBackContent;
            draft.contacts = contactInfoList;
            draft.osVersion = Build.VERSION.RELEASE;
            draft.appId = FeedbackHelper.appId;
            draft.language = Locale.getDefault().toString();
            draft.deviceModel = Build.MODEL;
            draft.country = FeedbackHelper.category;
            // Only screenshots whose upload has already returned a path are included. The bitmaps
            // shown in the list are not sent.
            draft.imagePaths = presenter.screenshotPaths;
            // The outcome is handled by IssueSubmitCallback, which gets the presenter and the
            // exact description sent.
            FeedbackApiClient.submitIssue((Activity) presenter.view.getHostContext(), draft,
                    new IssueSubmitCallback(presenter, feedBackContent));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 200 ms runnables so they don't finish the activity or touch views
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Detaches after super.onDestroy; late presenter callbacks then no longer reach this view.
        presenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action so the caller always receives result 4097 with a false
        // report result.
        onInit();
    }

    @Override
    public void onInit() {
        // Sets an explicit false result before finishing; showContent sends true with the same
        // code on success.
        Intent intent = new Intent();
        intent.putExtra("intent_key_report_result", false);
        setResult(4097, intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages leave the label's current text and color unchanged.
        if (!TextUtils.isEmpty(msg)) {
            errorInfo.setText(msg);
            errorInfo.setTextColor(getResources().getColor(R.color.feedback_color_333333));
        }
    }

    @Override
    public void showScreenshots(List<FBScreenshot> contacts) {
        // Later calls only replace the adapter's contents. A null list is ignored then, so the
        // current items stay.
        if (dataMgr != null) {

            if (contacts != null) {
                dataMgr.screenshots.clear();
                dataMgr.screenshots.addAll(contacts);
                dataMgr.notifyDataSetChanged();
            }

            return;
        }

        // The first call builds the adapter from the given list and wires the RecyclerView once,
        // so decoration and layout manager aren't added twice.
        dataMgr = new ScreenshotAdapter(this, contacts);
        dataMgr.setHasStableIds(false);
        dataMgr.listener = new PagerEvents() {
            @Override
            public void onRefresh() {
                // pick an image from the gallery; the result arrives in onActivityResult with code 257
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(intent, 257);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Removes the item at index from both presenter lists. The path list can be shorter
            // than the item list, which also holds the "add" item, so the index is range-checked
            // before removal.
            @Override
            public void onPageSelect(int index) {
                presenter.screenshots.remove(index);
                if (index < presenter.screenshotPaths.size()) {
                    presenter.screenshotPaths.remove(index);
                }
                presenter.showScreenshots();
            }
        };

        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(RecyclerView.HORIZONTAL);
        // When the layout manager signals a reset, the item list is rebuilt to hold only the "add"
        // item and redrawn.
        layoutManager.resetListener = new WrapLinearLayoutManager.OnResetListener() {
            @Override
            public void onReset() {
                presenter.screenshots.clear();
                presenter.screenshots.add(new FBScreenshot(R.drawable.feedback_icon_add_content, true));
                presenter.showScreenshots();
            }
        };
        // Horizontal strip with fixed size and item spacing from feedback_item_space; over-scroll
        // glow is turned off.
        screenshotList.setHasFixedSize(true);
        screenshotList.setLayoutManager(layoutManager);
        screenshotList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feedback_item_space)));
        screenshotList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        screenshotList.setAdapter(dataMgr);
        dataMgr.notifyDataSetChanged();
    }

    @Override
    public void showContactList(List<FBConfigModel.ContactInfoBean> contactInfos) {
        // Null or empty config contacts fall back to the per-category defaults, so the contact
        // fields never stay empty after config loads.
        if (contactInfos == null || contactInfos.size() == 0) {
            loadDefaultContacts();
        } else {
            applyContactList(contactInfos);
        }
    }

    @Override
    public void showContent() {
        // Inflated with the application context and no parent, because a Toast hosts its own view;
        // show failures are only logged.
        View toastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout
                .feedback_layout_report_success_toast, null, false);
        try {
            Toast toast = new Toast(toastView.getContext());
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //展示完后返回界面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("intent_key_report_result", true);
                setResult(4097, intent);
                activity.finish();
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery picks (request 257) with non-null data are handled; resultCode is not
        // checked.
        if (requestCode == 257 && data != null) {
            Uri uri = data.getData();
            Context context = presenter.view.getHostContext();
            // Document URIs exist from API 19 on, so the provider-specific branches run only
            // there.
            boolean isKitKat = Build.VERSION.SDK_INT >= 19;
            Uri contentUri = null;
            String path = null;
            if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                // An id such as "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg". Other volumes leave path null, so nothing is added.
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // The document id is parsed as a number and appended to the public downloads
                    // URI before querying. A non-numeric id is queried through the document URI.
                    try {
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(documentId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    path = AppUtils.queryDataPath(context, uri, null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // An id such as "image:42" selects the image collection and queries the row
                    // whose _id is "42". A type other than image, video or audio leaves contentUri
                    // null for the query.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String mediaType = split[0];
                    if ("image".equals(mediaType)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(mediaType)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(mediaType)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    path = AppUtils.queryDataPath(context, contentUri, "_id=?", new String[]{split[1]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = AppUtils.queryDataPath(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }

            // Without a resolved path the pick is dropped silently: nothing is shown and nothing
            // is uploaded.
            if (!TextUtils.isEmpty(path)) {
                String imagePath = ScreenshotPathHelper.resolve(path);
                List<FBScreenshot> screenshots = presenter.screenshots;
                // insert before the trailing "add" item
                screenshots.add(screenshots.size() == 0 ? 0 : presenter.screenshots.size() - 1,
                        new FBScreenshot(AppUtils.decodeBitmapFile(imagePath), false));
                presenter.showScreenshots();

                UploadConfigParser uploader = presenter.uploadHelper;
                Context hostContext = presenter.view.getHostContext();
                ScreenshotPickCallback uploadCallback = new ScreenshotPickCallback(presenter);
                // The preview is shown even when the file check fails; in that case no upload
                // starts, so no path is added for submit.
                if (UploadFileInfoUtils.fileExists(hostContext, imagePath)) {
                    String fileName = UploadFileInfoUtils.getFileNameWithoutExtension(imagePath);
                    String uploadKey = UploadConfigParser.uploadKey;
                    String fileHash = UploadFileInfoUtils.md5(new File(imagePath));
                    String fileType = UploadFileInfoUtils.getUpperExtension(imagePath);
                    long fileLength = UploadFileInfoUtils.pathSize(imagePath);
                    // The parse callback is given the uploader, context, file path and a pick
                    // callback bound to the presenter, which carries the upload result back into
                    // presenter state.
                    ConfigResultCallback parseCallback = new ConfigResultCallback(uploader, hostContext, imagePath,
                            uploadCallback);
                    HashMap params = new HashMap<>();
                    params.put("a", uploadKey);
                    params.put("b", fileName);
                    params.put("c", fileType);
                    params.put("d", fileHash);
                    params.put("e", "" + fileLength);
                    params.put("f", "13");
                    // The upload runs asynchronously. Its URL reaches presenter.screenshotPaths only
                    // through the callbacks, so submit may run before it arrives.
                    ApiRequests.sendRequest(params, parseCallback);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        presenter = new FeedbackPresenter();
        // Must come before any use of presenter.view, which the config request and gallery
        // handling use.
        presenter.attachView(this);

        // Reads the launch extras: extra text to append, an initial message for the type label,
        // and a default issue type id (0 if absent).
        FontChecker = getIntent().getStringExtra("_commit_extra_str");
        String errInfo = getIntent().getStringExtra("_extra_issue_content");
        int issueType = getIntent().getIntExtra("_extra_issue_id", 0);

        if (getIntent().getExtras() != null) {
            extraDataInfo = getIntent().getExtras().getParcelable("fbExtraDataInfo");
        }

        // When extraDataInfo exists, its from value fully decides the issue type: 1 gives 192, 2
        // gives 191, any other value gives 0, overriding the "_extra_issue_id" extra.
        if (extraDataInfo != null) {
            if (extraDataInfo != null) {
                if (extraDataInfo.from == 1) { // 1 代表 模板  2 代表 课程
                    issueType = templateIssueType;
                } else if (extraDataInfo.from == 2) {
                    issueType = courseIssueType;
                } else {
                    issueType = 0;
                }
            } else {
                issueType = 0;
            }
            getApplicationContext();
            int from = extraDataInfo.from;
            String puiddigest = extraDataInfo.puiddigest;
            String source = FeedbackSource.getSourceName(from);
            // tracking parameters; built but not sent
            if (!TextUtils.isEmpty(source)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", source);
                if (!TextUtils.isEmpty(puiddigest)) {
                    params.put("puiddigest", puiddigest);
                }
            }
        }

        rootView = findViewById(R.id.rooter);
        ((TextView) findViewById(R.id.feedback_title)).setText(getResources().getString(R.string.feedback_str_question_title));
        errorInfo = (TextView) findViewById(R.id.feedback_question_type);
        resBtnDelete = (EditText) findViewById(R.id.feedback_question_msg);
        contentView = (EditText) findViewById(R.id.feedback_contact_edit_3);
        previewLayout = (EditText) findViewById(R.id.feedback_contact_edit_1);
        contactEdit2 = (EditText) findViewById(R.id.feedback_contact_edit_2);
        setting = (ElasticScrollView) findViewById(R.id.feedback_layout_content);
        screenshotList = (RecyclerView) findViewById(R.id.feedback_rc_screenshot);
        tempImg = (TextView) findViewById(R.id.tv_screenshot_tip);
        bestFit_fixedContentSize = (TextView) findViewById(R.id.feedback_user_contract_label);
        videoList = (ConstraintLayout) findViewById(R.id.feedback_layout_qq_label);
        namesAdapter = (TextView) findViewById(R.id.first_qq_group_num);
        materialRecyclerView = (TextView) findViewById(R.id.second_qq_group_num);
        qqLabelFirst = (TextView) findViewById(R.id.feedback_qq_label_first);
        Theme = (TextView) findViewById(R.id.feedback_suggestion_label);
        drawerListView = (TextView) findViewById(R.id.feedback_user_contract_label);
        submitButton = (Button) findViewById(R.id.feedback_btn_issue_submit);

        // Label texts are built with a highlight span that receives both the full-width "（" and
        // the ASCII "(", a color and a size.
        String type = getResources().getString(R.string.feedback_str_input_title_desc) + getResources().getString(R
                .string.feedback_str_feedback_type_required);
        final SpannableString text = SpanTextBuilder.makeHighlightSpan(getApplicationContext(), type, "（", "(",
                getResources().getColor(R.color.feedback_color_ff6333), 16);
        Theme.setText(text);

        final String tempScreenshotTitle = getResources().getString(R.string.feedback_str_question_screenshot);
        SpannableString text2 = SpanTextBuilder.makeHighlightSpan(getApplicationContext(), tempScreenshotTitle, "（",
                "(", getResources().getColor(R.color.feedback_color_d4d4db), 16);
        tempImg.setText(text2);

        final String contactHitText = getResources().getString(R.string.feedback_str_commit_user_contact);
        SpannableString text1 = SpanTextBuilder.makeHighlightSpan(getApplicationContext(), contactHitText,
                "（", "(", getResources().getColor(R.color.feedback_color_d4d4db), 16);
        bestFit_fixedContentSize.setText(text1);

        // The description hint depends on extraDataInfo.from; see getHintIdBySourceInfo.
        resBtnDelete.setHint(getResources().getString(getHintIdBySourceInfo(extraDataInfo)));

        String tempText = getResources().getString(R.string.xy_feedback_user_qq_group_copy_tip_label_text);
        SpannableString tempSpanStr = SpanTextBuilder.makeHighlightSpan(getApplicationContext(), tempText,
                "（", "(", getResources().getColor(R.color.feedback_color_ffaaaab3), 14);
        qqLabelFirst.setText(tempSpanStr);


        // Each group-number text uses the value from extraDataInfo when it is non-empty and falls
        // back to a fixed number otherwise.
        String tempLeftGroupNumStr = getResources().getString(R.string.xy_feedback_user_template_qq_num_label_text) + ((extraDataInfo != null && !TextUtils.isEmpty(extraDataInfo.templateQQNumber)) ? extraDataInfo.templateQQNumber : "100000001");
        SpannableString tempSpanStrLeft = SpanTextBuilder.makeClickableCopySpan(getApplicationContext(), tempLeftGroupNumStr, "：", ":", getResources().getColor(R.color.feedback_color_ff6333));

        String tempRightGroupNumStr = getResources().getString(R.string.xy_feedback_user_course_qq_num_label_text) + ((extraDataInfo != null && !TextUtils.isEmpty(extraDataInfo.courseQQNumber)) ? extraDataInfo.courseQQNumber : "100000002");
        SpannableString tempSpanStrRight = SpanTextBuilder.makeClickableCopySpan(getApplicationContext(), tempRightGroupNumStr, "：", ":", getResources().getColor(R.color.feedback_color_ff6333));

        // from 1 shows the first number label only, from 2 shows the course number in the first
        // label, and 0, 3 and 4 show both. Other values, or a null extraDataInfo, leave the layout
        // defaults. LinkMovementMethod is set so the clickable spans receive taps.
        if(extraDataInfo!=null){
            switch (extraDataInfo.from){
                case 1:
                    namesAdapter.setVisibility(View.VISIBLE);
                    materialRecyclerView.setVisibility(View.GONE);
                    namesAdapter.setText(tempSpanStrLeft);
                    namesAdapter.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case 2:
                    namesAdapter.setVisibility(View.VISIBLE);
                    materialRecyclerView.setVisibility(View.GONE);
                    namesAdapter.setText(tempSpanStrRight);
                    namesAdapter.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case 0:
                case 3:
                case 4:
                    namesAdapter.setVisibility(View.VISIBLE);
                    materialRecyclerView.setVisibility(View.VISIBLE);
                    namesAdapter.setText(tempSpanStrLeft);
                    materialRecyclerView.setText(tempSpanStrRight);
                    namesAdapter.setMovementMethod(LinkMovementMethod.getInstance());
                    materialRecyclerView.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
            }
        }

        // Runs after the switch, so isTemplateCourseFeedback has the final say on the second
        // number label, the group label and its container; a null extraDataInfo hides them.
        int flag = ((extraDataInfo == null || !extraDataInfo.isTemplateCourseFeedback) ? View.GONE : View.VISIBLE);
        qqLabelFirst.setVisibility(flag);
        videoList.setVisibility(flag);
        materialRecyclerView.setVisibility(flag);

        // Every layout pass of the root view feeds onGlobalLayout, which hides or re-shows the
        // submit button around the keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        resBtnDelete.addTextChangedListener(new SimpleTextWatcher(resBtnDelete) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String str = editable.toString();
                // Selected state tracks whether the description holds non-blank text, e.g. "  "
                // leaves the button unselected.
                submitButton.setSelected((null != str) && !TextUtils.isEmpty(str.trim()));
            }
        });

        findViewById(R.id.feedback_left_icon).setOnClickListener(this);
        findViewById(R.id.feedback_layout_question_type).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // While the description can scroll, the parent scroll view is told not to intercept
        // touches, so dragging scrolls the text instead of the page. Returning false lets the
        // EditText handle the event normally.
        resBtnDelete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.canScrollVertically(-1) || v.canScrollVertically(0)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });

        // The "add" tile must be in the list before the first showScreenshots; picked images are
        // later inserted in front of it.
        presenter.screenshots.add(new FBScreenshot(R.drawable.feedback_icon_add_content, true));

        // Requests the remote config with the category and the default locale;
        // FeedbackConfigCallback delivers the result to the presenter.
        Map<String, Object> configParams = new HashMap<>();
        configParams.put("country", FeedbackHelper.category);
        configParams.put("lang", Locale.getDefault().toString());
        FeedbackApiClient.loadConfig((Activity) presenter.view.getHostContext(), configParams,
                new FeedbackConfigCallback(presenter));

        // One UploadConfigParser is shared across launches through a static field; its static keys
        // are refreshed from FeedbackHelper on each create, before any upload uses them.
        if (UploadConfigParser.instance == null) {
            UploadConfigParser.instance = new UploadConfigParser();
        }
        presenter.uploadHelper = UploadConfigParser.instance;
        String appKey = FeedbackHelper.uploadAppKey;
        String uploadKey = FeedbackHelper.uploadKey;
        UploadConfigParser.appKey = appKey;
        UploadConfigParser.uploadKey = uploadKey;

        presenter.showScreenshots();

        // Default contacts are shown at once, so the fields are usable before the config answer
        // arrives.
        loadDefaultContacts();
        presenter.selectedIssueTypeId = issueType;
        showError(errInfo);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // The full screen height is measured once and cached in a static flag, so later passes
        // compare against the same value.
        if (FeedbackFlags.feedbackFlag == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            FeedbackFlags.feedbackFlag = dm.heightPixels;
        }

        // With a cached height of 2400 and a visible frame of 1500, keyboardHeight is 900, which
        // exceeds 2400 / 3 = 800, so the submit button is hidden.
        keyboardHeight = FeedbackFlags.feedbackFlag - (r.bottom - r.top);
        int screenHeight = r.top;

        boolean isClose = keyboardHeight > (FeedbackFlags.feedbackFlag / 3);
        if (isClose) {//软键盘打开
            if (submitButton.getVisibility() == View.VISIBLE) {
                submitButton.setVisibility(View.GONE);
            }
        } else {//软键盘收起
            // The button is re-shown 200 ms later rather than at once; the check skips posting
            // when it is already visible.
            if (submitButton.getVisibility() != View.VISIBLE) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        }
    }

    /**
     * Maps extraDataInfo.from to the description hint: 1, 2 and 3 have their own hints, while 0,
     * other values and a null argument use the generic hint.
     */
    private int getHintIdBySourceInfo(FBExtraDataInfo extraDataInfo) {
        int resId = R.string.feedback_str_question_edit_hint;
        if (extraDataInfo == null) return resId;
        switch (extraDataInfo.from) {
            case 0:
                resId = R.string.feedback_str_question_edit_hint;
                break;
            case 1:
                resId = R.string.xy_feedback_template_course_from_template_hint_text;
                break;
            case 2:
                resId = R.string.xy_feedback_template_course_from_course_hint_text;
                break;
            case 3:
                resId = R.string.xy_feedback_template_course_from_setting_hint_text;
                break;
            default:
                break;
        }

        return resId;
    }

    /**
     * Builds two defaults per category, or three for "CN" when isTemplateCourseFeedback is set.
     * "CN" always starts with type "3", which the submit check validates as a phone number.
     * Categories without a branch get the same pair as "US".
     */
    private void loadDefaultContacts() {
        String category = FeedbackHelper.category;
        List<FBConfigModel.ContactInfoBean> list = new ArrayList<>();
        if (TextUtils.equals(category, "CN")) {
            list.add(new FBConfigModel.ContactInfoBean("3", "手机号"));
            if(extraDataInfo!=null && extraDataInfo.isTemplateCourseFeedback){
                list.add(new FBConfigModel.ContactInfoBean("7", "微信"));
            }
            list.add(new FBConfigModel.ContactInfoBean("11", "QQ"));
        } else if (TextUtils.equals(category, "US") ||
                TextUtils.equals(category, "TW") ||
                TextUtils.equals(category, "BR")) {
            list.add(new FBConfigModel.ContactInfoBean("4", "Email"));
            list.add(new FBConfigModel.ContactInfoBean("33", "FB Messenger"));
        } else if (TextUtils.equals(category, "IN") ||
                TextUtils.equals(category, "SA")) {
            list.add(new FBConfigModel.ContactInfoBean("4", "Email"));
            list.add(new FBConfigModel.ContactInfoBean("32", "Whatsapp"));
        } else if (TextUtils.equals(category, "JP")) {
            list.add(new FBConfigModel.ContactInfoBean("4", "Email"));
            list.add(new FBConfigModel.ContactInfoBean("29", "Twitter"));
        } else if (TextUtils.equals(category, "KR")) {
            list.add(new FBConfigModel.ContactInfoBean("4", "Email"));
            list.add(new FBConfigModel.ContactInfoBean("31", "Instagram"));
        } else {
            list.add(new FBConfigModel.ContactInfoBean("4", "Email"));
            list.add(new FBConfigModel.ContactInfoBean("33", "FB Messenger"));
        }
        applyContactList(list);
    }

    private void applyContactList(List<FBConfigModel.ContactInfoBean> list) {
        // A null list is ignored and keeps the current contacts and fields.
        if (list != null) {
            contactInfoList.clear();
            contactInfoList.addAll(list);
            updateContactFields();
        }
    }

    /**
     * Binds contactInfoList to the fields by count. 0 hides the first two fields, leaving the
     * third as it is. 1 shows only the first field, 3 shows all three, and 2 or more than 3 shows
     * the first two and ignores the rest. Each shown field gets the entry's content as hint and
     * its type as tag, which submit reads back.
     */
    private void updateContactFields() {
        int size = contactInfoList.size();
        if (size == 0) {
            previewLayout.setVisibility(View.GONE);
            contactEdit2.setVisibility(View.GONE);
            return;
        }
        switch (size) {
            case 1:
                previewLayout.setVisibility(View.VISIBLE);
                contactEdit2.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                previewLayout.setHint(contactInfoList.get(0).getContent());
                // Type "3" switches the field to phone input; in the two- and three-entry cases
                // only the first of the first two fields with type "3" is switched.
                if ("3".equals(contactInfoList.get(0).getType()))
                    previewLayout.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                previewLayout.setTag(contactInfoList.get(0).getType());
                break;
            case 3:
                previewLayout.setVisibility(View.VISIBLE);
                contactEdit2.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);

                previewLayout.setHint(contactInfoList.get(0).getContent());
                contactEdit2.setHint(contactInfoList.get(1).getContent());
                contentView.setHint(contactInfoList.get(2).getContent());
                if ("3".equals(contactInfoList.get(0).getType())) {
                    previewLayout.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                } else if ("3".equals(contactInfoList.get(1).getType())) {
                    contactEdit2.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                }
                previewLayout.setTag(contactInfoList.get(0).getType());
                contactEdit2.setTag(contactInfoList.get(1).getType());
                contentView.setTag(contactInfoList.get(2).getType());
                break;
            default:
                previewLayout.setVisibility(View.VISIBLE);
                contactEdit2.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);

                previewLayout.setHint(contactInfoList.get(0).getContent());
                contactEdit2.setHint(contactInfoList.get(1).getContent());
                if ("3".equals(contactInfoList.get(0).getType())) {
                    previewLayout.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                } else if ("3".equals(contactInfoList.get(1).getType())) {
                    contactEdit2.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                }
                previewLayout.setTag(contactInfoList.get(0).getType());
                contactEdit2.setTag(contactInfoList.get(1).getType());
                break;
        }
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
