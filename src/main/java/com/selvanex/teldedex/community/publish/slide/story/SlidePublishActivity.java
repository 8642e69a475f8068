/*
 * Publish screen for a slide or theme project: it collects a share title, a description, an export
 * toggle and a cover preview, then hands publishing to a PublishPresenter whose
 * PublishExportHelper owns the export service. onCreate builds the presenter and its project
 * first, and if the export service, project info or publish detail is missing it finishes through
 * resetView before any view is wired. Only on success does it register the presenter on EventBus
 * and set up views and listeners. The activity also serves as the presenter's PublishView,
 * supplying its host, cover view and field values. onDestroy unregisters the presenter.
 */
package com.selvanex.teldedex.community.publish.slide.story;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.ActivityConfig;
import unnamed.ScreenInfo;
import unnamed.ToastUtils;
import com.selvanex.teldedex.R;
import unnamed.HtmlStripper;
import unnamed.PublishExportHelper;
import unnamed.PublishView;
import unnamed.PublishPresenter;
import unnamed.DimenUtils;
import unnamed.NetworkUtils;
import unnamed.LoginState;
import unnamed.EditorViewAnimations;
import unnamed.ClickThrottle;
import unnamed.VideoUtils;
import org.greenrobot.eventbus.EventBus;

public class SlidePublishActivity extends BaseActivity implements View.OnClickListener, PublishView {
    /**
     * Starts at 0 and is replaced from the intent in onCreate; it is handed to the presenter only
     * when publishing starts.
     */
    private Long themeId = Long.valueOf(0);

    private ImageView backButton;
    private LinearLayout exportLayout;
    private PublishPresenter presenter;
    private ImageView coverImage;
    private TextView descText;
    private EditText titleEdit;
    private EditText descEdit;
    /**
     * Shows how many description characters remain out of 200.
     */
    TextView descCountView;
    /**
     * Its selected state is the export toggle; it starts selected, and isSharePublic reports the
     * inverse.
     */
    private ImageButton exportButton;
    private TextView publishButton;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, with this activity as host, to the project's export service.
        this.presenter.project.exportService.handleExportVideoActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
            return;
        }
        if (v == this.exportLayout) {
            EditorViewAnimations.animateToggle(this.exportButton);
            // Each tap on the export row flips the toggle, and the event value is taken from the
            // new state.
            this.exportButton.setSelected(!this.exportButton.isSelected());
            getApplicationContext();
            boolean isExportSelected = this.exportButton.isSelected();
            Map<String, String> eventMap = new HashMap();
            eventMap.put("option", isExportSelected ? "保存" : "不保存");
        } else if (v == this.publishButton) {
            // Nothing further happens here unless the network check passes.
            if (NetworkUtils.isNetworkAvailable(this, true)) {
                EditorViewAnimations.animateClick(this.publishButton);
                getApplicationContext();
                Map<String, String> eventMap = new HashMap();
                eventMap.put("ttid", PublishPresenter.toHexCode(this.themeId.longValue()));
                String shareTitle = this.titleEdit.getText().toString();
                String text = this.descEdit.getText().toString();
                if (!TextUtils.isEmpty(shareTitle)) {
                    getApplicationContext();
                    Map<String, String> eventMap2 = new HashMap();
                }
                if (!TextUtils.isEmpty(text)) {
                    getApplicationContext();
                    Map<String, String> eventMap3 = new HashMap();
                }
                PublishPresenter publishPresenter = this.presenter;
                long themeIdValue = this.themeId;
                // A logged-in user goes on to the verification check; anyone else gets a toast,
                // LoginState.state is set to 2, and the bind-account screen opens instead of
                // publishing.
                if (UserServiceProxy.isLogin()) {
                    IUserService service = BizServiceManager.getService(IUserService.class);
                    // Export only when no verification page has to be shown first
                    if (service == null
                            || !service.needMove2VerifyPage(((PublishView) publishPresenter.getMvpView()).getContextHost(), ActivityConfig.AppConfigHolder.getInstance().config.verifyPageFlag, false)) {
                        // The theme id is copied into the presenter just before the export starts,
                        // so the export sees the value from this screen's intent.
                        publishPresenter.themeId = themeIdValue;
                        publishPresenter.project.exportService.handleExport(((PublishView) publishPresenter.getMvpView()).getContextHost(), true, "", false);
                        return;
                    }
                } else {
                    ToastUtils.show(((PublishView) publishPresenter.getMvpView()).getContextHost(), R.string.xiaoying_str_community_account_register);
                    LoginState.state = 2;
                    LoginRouter.startSettingBindAccountActivity(((PublishView) publishPresenter.getMvpView()).getContextHost());
                }
                return;
            }
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustNotchDevice();
        setContentView(R.layout.comm_act_slide_publish_layout);
        // This tag is passed through HtmlStripper into a static field, so it is shared by every
        // PublishPresenter.
        String filePath = getIntent().getStringExtra("key_intent_publish_tag");
        this.themeId = Long.valueOf(getIntent().getLongExtra("key_intent_apply_theme_id", 0));
        // The project is treated as a slide unless the intent says otherwise.
        boolean isSlide = getIntent().getBooleanExtra("key_intent_prj_slide", true);
        this.presenter = new PublishPresenter();
        this.presenter.attachPublishView(this);
        PublishPresenter publishPresenter = this.presenter;
        publishPresenter.project = new PublishExportHelper(((PublishView) publishPresenter.getMvpView()).getContextHost(), publishPresenter.startTime, isSlide);
        // If any of the three parts is missing, resetView finishes the screen and the return skips
        // all view setup and EventBus registration, which is why onDestroy checks registration
        // first.
        if (publishPresenter.project.exportService == null || publishPresenter.project.projectInfo == null || publishPresenter.project.publishDetail == null) {
            ((PublishView) publishPresenter.getMvpView()).resetView();
            return;
        } else {
            EventBus.getDefault().register(publishPresenter);
            PublishPresenter.filePathPrefix = HtmlStripper.strip(filePath);
        }
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.coverImage = (ImageView) findViewById(R.id.iv_cover);
        this.descText = (TextView) findViewById(R.id.tv_modify_cover);
        this.titleEdit = (EditText) findViewById(R.id.et_share_title);
        this.descEdit = (EditText) findViewById(R.id.et_share_desc);
        this.descCountView = (TextView) findViewById(R.id.share_txt_count);
        this.exportLayout = (LinearLayout) findViewById(R.id.export_project_layout);
        this.exportButton = (ImageButton) findViewById(R.id.btn_export);
        // The export toggle starts on, so isSharePublic starts out false.
        this.exportButton.setSelected(true);
        this.publishButton = (TextView) findViewById(R.id.btn_publish);
        // Cover spans the screen width minus margins, with a 1.78 aspect ratio
        int screenWidth = ScreenInfo.getScreenSize().width - DimenUtils.dpToPx(getApplicationContext(), 30);
        // For example, with a 1080 px screen and 30 dp equal to 90 px, the width is 990 and the
        // height is 990 / 1.78 = 556.
        int screenHeight = (int) (((float) screenWidth) / 1.78f);
        RelativeLayout.LayoutParams layoutPar = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        // 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the cover horizontally.
        layoutPar.addRule(14);
        this.coverImage.setLayoutParams(layoutPar);
        ImageView image = this.coverImage;
        // These lower bounds affect only the size stored in videoSize and passed to loadCover, not
        // the view's layout params set above; a width of 150 gives a 150 x 84 view but a 178 x 100
        // load.
        if (screenWidth < 178) {
            screenWidth = 178;
        }
        if (screenHeight < 100) {
            screenHeight = 100;
        }
        presenter.videoSize.width = screenWidth;
        presenter.videoSize.height = screenHeight;
        presenter.project.exportService.loadCover(this, screenWidth, screenHeight, image);
        this.backButton.setOnClickListener(this);
        this.descText.setOnClickListener(this);
        this.exportLayout.setOnClickListener(this);
        this.publishButton.setOnClickListener(this);
        this.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int end, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int end, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // The title limit is 50 as measured by getOverLength, and any excess is cut from
                // the end; deleting from the Editable fires this watcher again, so trimming
                // repeats while excess remains.
                int d = ClickThrottle.getOverLength(text, 50);
                if (d > 0) {
                    editable.delete(text.length() - d, text.length());
                    // Only the title limit shows a toast; the description is trimmed silently.
                    ToastUtils.show(SlidePublishActivity.this.getApplicationContext(), SlidePublishActivity.this.getString(R.string.xiaoying_str_pubish_title_limit));
                }
            }
        });
        this.descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int end, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int end, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // The description limit is 200, measured by the same helper as the title.
                int d = ClickThrottle.getOverLength(text, 200);
                if (d > 0) {
                    editable.delete(text.length() - d, text.length());
                }
                // The count is taken from the current, possibly trimmed, content.
                d = ClickThrottle.getTextLength(editable.toString());
                // For example, if getTextLength reports 120 the counter shows 80, and it can show
                // 0 but never a negative number while trimming holds the length to 200.
                SlidePublishActivity.this.descCountView.setText(String.valueOf(200 - d));
            }
        });
        // Tapping the content area outside the inputs hides the soft keyboard.
        findViewById(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VideoUtils.hideSoftKeyboard(SlidePublishActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only on onCreate's success path, so the presenter may never have
        // been registered.
        if (this.presenter != null && EventBus.getDefault().isRegistered(this.presenter)) {
            EventBus.getDefault().unregister(this.presenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getApplicationContext();
        Map<String, String> eventMap = new HashMap();
    }


    @Override
    public final void resetView() {
        finish();
    }

    @Override
    public final ImageView getCoverView() {
        return this.coverImage;
    }

    @Override
    public final String getShareTitle() {
        return this.titleEdit.getText().toString();
    }

    @Override
    public final String getFileName() {
        // This returns the description text, not the title.
        return this.descEdit.getText().toString();
    }

    @Override
    public final boolean isSharePublic() {
        // The export toggle being on means the share is not public.
        return !this.exportButton.isSelected();
    }

    @Override
    public final FragmentActivity getContextHost() {
        return this;
    }
}
