/*
 * Lets a logged-in user edit their profile: nickname, intro text, gender label, avatar and linked
 * social accounts. onCreate builds a camera/gallery crop request whose callback rounds the picked
 * image and passes it to the avatar uploader, reads mode flags from the intent extras, fills the
 * fields from the current user info, and sets a handler callback that reacts to message codes 100
 * and 101. onClick routes every tap, checking lengths before asking the uploader to save. Mode 2
 * hides the back button and ID row, ignores the back key and ends differently from mode 1. Social
 * linking goes through the SNS login manager, with results returning via onActivityResult and the
 * SnsAuthListener callbacks.
 */
package com.selvanex.teldedex.biz.user.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.UpdateUserEvent;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;
import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bradalio.component.syscamera.request.CropOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountBindStore;
import unnamed.ActivityConfig;
import unnamed.AvatarUploader;
import unnamed.AvatarSaveTask;
import unnamed.BaseActivity;
import unnamed.CameraActivityHost;
import unnamed.ClickThrottle;
import unnamed.CurrentUserAuid;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.DimenUtils;
import unnamed.FilePathUtils;
import unnamed.ImagePathCallback;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialogHelper;
import unnamed.MessageHandler;
import unnamed.NetworkUtils;
import unnamed.ActiveNetworkUtils;
import unnamed.SnsLoginManager;
import unnamed.SysCameraRequest;
import unnamed.ToastUtils;
import unnamed.ViewTracker;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for every wired view and as the auth listener that bindSns hands to
 * the SNS login manager.
 */
public class AccountInfoEditorActivity extends BaseActivity implements View.OnClickListener, SnsAuthListener {

    private final String TAG = AccountInfoEditorActivity.class.getSimpleName();

    private ImageView backButton = null;
    private TextView saveButton = null;

    private DynamicLoadingImageView avatarImage = null;
    private TextView changeAvatarText;

    private TextView nameLabel;
    private EditText nameEdit;
    private RelativeLayout idLayout;
    private TextView idText;
    private RoundedTextView copyIdButton;
    private TextView idDivider;
    private RelativeLayout genderLayout;
    private TextView genderText;
    private EditText introEdit;
    private TextView introCountText;
    private TextView socialTitle;
    private RelativeLayout facebookLayout;
    private TextView facebookText;
    private RelativeLayout insLayout;
    private TextView insText;

    /**
     * Read from the "account_info_editor_mode" extra, default 1. Value 2 hides back and the ID
     * row, ignores the back key, may start with a blank name, and on message 100 checks phone
     * binding or sets a result instead of posting an update event.
     */
    int editMode = 1;
    /**
     * Only read in mode 2, to show a name-already-exists toast when the screen opens.
     */
    private boolean isRenamed = false;


    /**
     * Index into genderOptions. The default 2 picks the third label and is used only when there is
     * no user info. It is overwritten by userInfo.gender, which must be 0 to 2 or the array
     * lookups throw.
     */
    private int gender = 2;
    /**
     * Labels indexed by gender value. The gender dialog and hasUnsavedChanges both rely on this
     * order.
     */
    public static final int[] genderOptions = {R.string.xiaoying_str_community_account_info_sex_list_male,
            R.string.xiaoying_str_community_account_info_sex_list_female, R.string.xiaoying_str_community_account_info_sex_list_screat};

    private LoginUserInfo userInfo;
    /**
     * Built in onCreate. capture() and browse() from the avatar dialog both end in its path
     * callback.
     */
    private SysCameraRequest imageCropper;
    /**
     * Counted with ClickThrottle.getTextLength, the same measure used by the 70-unit limit in the
     * watcher and the save check.
     */
    private int introLength = 0;
    /**
     * Facebook values come from type-28 entries in mSnsInfosStr or from the auth bundle. When both
     * are non-empty, bindSns shows the switch dialog instead of starting auth.
     */
    private String facebookUrl;
    private String facebookName;
    /**
     * Holds the snsUrl of a type-31 entry, or the "name" returned by auth.
     */
    private String insName;

    /**
     * Handles avatar saves, profile updates and SNS link updates.
     */
    private AvatarUploader presenter;
    /**
     * Set when save finds an empty name and hides the edit box. A tap on the name label then
     * restores the box and clears this flag.
     */
    private boolean nameEmpty = false;
    /**
     * Kept so onActivityResult can tell the login manager which provider, 28 or 31, the returning
     * result belongs to.
     */
    private int pendingSnsType;

    /**
     * When true, mode-2 completion outside the community-support path skips setResult(RESULT_OK).
     */
    boolean fromIndiaWelcome;

    private MessageHandler messageHandler;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_act_studio_account_info_editor);
        // Leaves before any view setup when no one is logged in, since the rest of onCreate works
        // on the current user.
        if (!UserServiceProxy.isLogin()) {
            finish();
            return;
        }

        SysCameraRequest request = new SysCameraRequest(new CameraActivityHost(this));
        // The crop size is 80dp converted to pixels for this screen's density.
        request.cropOption = new CropOption(DimenUtils.dpToPx(this, 80));
        request.callback = new ImagePathCallback() {
            @Override
            public void onPathReceived(String path) {
                // The picker result can arrive after the activity has begun finishing, so views
                // are not touched then.
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bmpCrop = BitmapFactory.decodeFile(path);
                    if (avatarImage != null && bmpCrop != null) {
                        // Half the width as the radius turns a square crop into a full circle; for
                        // example, a 240px-wide crop gets radius 120.
                        int radius = bmpCrop.getWidth() / 2;
                        Bitmap corner = ClickThrottle.toRoundBitmap(bmpCrop, radius);
                        avatarImage.setImageBitmap(corner);
                        AvatarUploader uploader = presenter;
                        try {
                            LoadingDialogHelper.showLoading(uploader.context, R.string.xiaoying_str_com_wait_tip, null, false);
                            // With no active network, the loading dialog just shown is dismissed
                            // at once and no upload task starts.
                            if (ActiveNetworkUtils.getActiveNetworkInfo(uploader.context) == null) {
                                LoadingDialogHelper.dismissLoading();
                            } else {
                                // The task receives both the file path and the decoded bitmap.
                                new AvatarSaveTask(uploader, path).execute(bmpCrop);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any failure while starting the upload also dismisses the loading
                            // dialog, so it cannot stay on screen.
                            LoadingDialogHelper.dismissLoading();
                        }
                    }
                    // The temporary crop file is deleted whenever a path arrived, whether or not
                    // decoding or the upload start succeeded.
                    FilePathUtils.deleteFile(AvatarUploader.getLogoDir() + "/temp_crop.jpg");
                }
            }
        };
        imageCropper = request;

        // Extras are optional. Without them the screen stays in mode 1, not renamed and not from
        // the welcome page.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            editMode = args.getInt("account_info_editor_mode", 1);
            isRenamed = args.getBoolean("account_info_editor_isrenamed", false);
            fromIndiaWelcome = args.getBoolean("intent_extra_key_page_from_india_welcome");
        }
        // The handler must exist before the uploader, which takes it in its constructor. Its
        // callback is assigned at the end of onCreate.
        messageHandler = new MessageHandler();
        presenter = new AvatarUploader(getApplicationContext(), messageHandler);
        backButton = findViewById(R.id.account_edit_btn_left);
        saveButton = findViewById(R.id.account_edit_btn_right);
        avatarImage = findViewById(R.id.img_avatar);
        changeAvatarText = findViewById(R.id.tv_change_avatar);
        avatarImage.setPlaceholderImage(R.drawable.xiaoying_com_default_avatar);
        avatarImage.setFailureImage(R.drawable.xiaoying_com_default_avatar);
        avatarImage.setOval(true);
        nameLabel = findViewById(R.id.account_edit_name_tv);
        nameEdit = findViewById(R.id.account_edit_name_et);
        idLayout = findViewById(R.id.account_edit_id_rl);
        idText = findViewById(R.id.account_edit_id_tv);
        copyIdButton = findViewById(R.id.account_edit_id_copy);
        idDivider = findViewById(R.id.account_edit_id_divide_line);
        genderLayout = findViewById(R.id.account_edit_gender_rl);
        genderText = findViewById(R.id.account_edit_gender_tv);
        introEdit = findViewById(R.id.account_edit_intro_tv);
        introCountText = findViewById(R.id.xiaoying_com_studio_account_introduce_count);
        socialTitle = findViewById(R.id.account_edit_social_title);
        facebookLayout = findViewById(R.id.account_edit_facebook_rl);
        facebookText = findViewById(R.id.account_edit_facebook_tv);
        insLayout = findViewById(R.id.account_edit_ins_rl);
        insText = findViewById(R.id.account_edit_ins_tv);


        if (editMode == 2) {
            backButton.setVisibility(View.GONE);
            idLayout.setVisibility(View.GONE);
            idDivider.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            idLayout.setVisibility(View.VISIBLE);
            idDivider.setVisibility(View.VISIBLE);
        }
        // Outside China the social section shows only the Instagram row. The Facebook row is
        // hidden in both branches.
        if (!AppStateModel.getInstance().isInChina()) {
            socialTitle.setVisibility(View.VISIBLE);
            facebookLayout.setVisibility(View.GONE);
            insLayout.setVisibility(View.VISIBLE);
        } else {
            socialTitle.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            insLayout.setVisibility(View.GONE);
        }

        // These are the default link prompts. They are replaced further down when linked names
        // exist.
        insText.setText(R.string.xiaoying_str_edit_ins_link);
        facebookText.setText(R.string.xiaoying_str_edit_facebook_link);

        ViewTracker.trackView(AccountInfoEditorActivity.class.getSimpleName(), changeAvatarText);
        ViewTracker.trackView(AccountInfoEditorActivity.class.getSimpleName(), copyIdButton);

        if (editMode == 2 && isRenamed) {
            ToastUtils.show(this, R.string.xiaoying_str_community_name_existed, Toast.LENGTH_SHORT);
        }

        userInfo = UserServiceProxy.getUserInfo();

        // Without user info, only the default gender label is filled in and every other field
        // keeps its layout contents.
        if (userInfo == null) {
            genderText.setText(genderOptions[gender]);
        } else {
            gender = userInfo.gender;
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                avatarImage.setImageURI(userInfo.avatarUrl);
            } else {
                avatarImage.setImage(R.drawable.xiaoying_com_default_avatar);
            }
            if (editMode == 2 && ActivityConfig.AppConfigHolder.getConfig().shouldShowUpdateToast()) {
                ToastUtils.show(this, R.string.xiaoying_update_user_info_toast, Toast.LENGTH_SHORT);
            }

            // In mode 2, users whose snsInfo type is 3 or 48 start with an empty name field, which
            // save rejects until a name is typed. Everyone else sees their nickname with the
            // cursor at the end.
            if (userInfo.snsInfo != null &&
                    ((3 == userInfo.snsInfo.snsType || 48 == userInfo.snsInfo.snsType) && editMode == 2)) {
                nameEdit.setText("");
            } else {
                String nickName = userInfo.nickname;
                nameEdit.setText(nickName);
                nameEdit.setSelection(nameEdit.getText().length());
            }
            idText.setText("" + userInfo.numberId);
            genderText.setText(genderOptions[gender]);
            if (!TextUtils.isEmpty(userInfo.description)) {
                introEdit.setText(userInfo.description);
                introEdit.setSelection(userInfo.description.length());
                introLength = ClickThrottle.getTextLength(userInfo.description);
            }
            // The remaining intro count is clamped at zero. For example, a stored description
            // measuring 30 shows 40, and one measuring 75 shows 0.
            introCountText.setText("" + Math.max(70 - introLength, 0));
            if (!TextUtils.isEmpty(userInfo.mSnsInfosStr)) {
                // mSnsInfosStr is parsed as a JSON array of objects. Type 28 supplies url and
                // username, and type 31 only a url, which is shown as the Instagram name. A later
                // entry of the same type overwrites an earlier one, and malformed JSON is logged
                // while the default prompts stay.
                try {
                    JSONArray json = new JSONArray(userInfo.mSnsInfosStr);
                    if (json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject obj = json.getJSONObject(i);
                            int type = obj.optInt("snsType");
                            if (type == 28) {
                                facebookUrl = obj.optString("snsUrl");
                                facebookName = obj.optString("snsUsername");
                            } else if (type == 31) {
                                insName = obj.optString("snsUrl");
                            }
                        }
                    }
                    // The Facebook label is replaced only when both the url and the name are
                    // present.
                    if (!TextUtils.isEmpty(facebookUrl) && !TextUtils.isEmpty(facebookName)) {
                        facebookText.setText(facebookName);
                    }
                    if (!TextUtils.isEmpty(insName)) {
                        insText.setText(insName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        backButton.setOnClickListener(this);
        changeAvatarText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        copyIdButton.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        insLayout.setOnClickListener(this);
        nameLabel.setOnClickListener(this);
        // Focusing the name field hides any error shown in the name label.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showNameError(false, 0);
                }
            }
        });
        nameEdit.addTextChangedListener(nameWatcher);
        introEdit.addTextChangedListener(introWatcher);

        // Code 100 runs mode-specific follow-up and then finishes the screen. Code 101 shows the
        // name-exists error in the name label and keeps the screen open.
        messageHandler.callback = new MessageHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        if (editMode == 2) {
                            if (AppStateModel.getInstance().getSnsConfig().isCommunitySupport()
                                    && AppStateModel.getInstance().isInChina()) {
                                // Phone verification opens only for an account without bind type
                                // two. The screen still finishes right after launching it.
                                if (!AccountBindStore.hasBindTypeTwo(CurrentUserAuid.getAuid())) {
                                    Map<String, String> extInfo = new HashMap<>();
                                    extInfo.put("From", "首次第三方登录时自动展示");
                                    UserRouter.launchPhoneVerifyActivity(AccountInfoEditorActivity.this, 2, 1, -1L, -1L);
                                }
                            } else {
                                // Outside the China community path, RESULT_OK is returned only
                                // when community support is off and the screen was not opened from
                                // the welcome page.
                                if (!AppStateModel.getInstance().getSnsConfig().isCommunitySupport() && !fromIndiaWelcome) {
                                    setResult(RESULT_OK);
                                }
                            }
                        } else {
                            // In mode 1 the completion is broadcast as UpdateUserEvent(true) on
                            // the default EventBus.
                            EventBus.getDefault().post(new UpdateUserEvent(true));
                        }
                        finish();
                        break;
                    case 101:
                        showNameError(true, R.string.xiaoying_str_community_name_existed);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Override
    public void onClick(View view) {
        // The click is ignored when ClickThrottle.isFastClick(500) returns true, which keeps
        // repeated taps from opening stacked dialogs or sending duplicate saves.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (view.equals(backButton)) {
            // The keyboard is hidden and focus cleared before deciding whether to confirm the
            // exit.
            KeyboardUtils.hideKeyboard(this, introEdit);
            introEdit.clearFocus();
            nameEdit.clearFocus();
            exitWithConfirm();
        } else if (view.equals(saveButton)) {
            KeyboardUtils.hideKeyboard(this, nameEdit);
            nameEdit.clearFocus();
            introEdit.clearFocus();
            // Both lengths are measured on trimmed text with getTextLength. The checks run in
            // order (empty name, name over 20, intro over 70), and the first one that fails
            // reports and stops. For example, a name of only spaces trims to length 0 and shows
            // the empty-name error.
            int nameLength = ClickThrottle.getTextLength(nameEdit.getText().toString().trim());
            // This local variable shadows the introLength field and leaves the field unchanged.
            int introLength = ClickThrottle.getTextLength(introEdit.getText().toString().trim());

            if(0 == nameLength) {
                nameEmpty = true;
                showNameError(true, R.string.xiaoying_str_studio_empty_nick);
                // The edit box is hidden until the name label is tapped, which goes through the
                // nameEmpty branch below.
                nameEdit.setVisibility(View.GONE);
            } else if (nameLength > 20) {
                ToastUtils.show(this, R.string.xiaoying_str_community_name_is_long, Toast.LENGTH_SHORT);
            } else if (introLength > 70) {
                ToastUtils.show(this, R.string.xiaoying_str_edit_information_description_too_long, Toast.LENGTH_SHORT);
            } else {
                // Mode 1 with no changes just closes without a network call. In mode 2 this
                // condition is false, so the data is submitted even when unchanged.
                if (!hasUnsavedChanges() && editMode == 1) {
                    finish();
                } else {
                    // Sends the trimmed name, the trimmed intro and the current gender index. The
                    // handler callback from onCreate reacts to codes 100 and 101.
                    presenter.updateNickname(nameEdit.getText().toString().trim(), introEdit.getText().toString().trim(), gender);
                }
            }
        } else if (view.equals(nameLabel)) {
            if (nameEmpty) {
                showNameError(false, 0);
                nameEdit.setVisibility(View.VISIBLE);
                nameEdit.setFocusable(true);
                nameEmpty = false;
            }
        } else if (view.equals(avatarImage) || view.equals(changeAvatarText)) {
            // Network is required before offering a picker, because the chosen image is uploaded
            // as soon as the crop returns.
            if (!NetworkUtils.isNetworkAvailable(this, true)) {
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_SHORT);
                return;
            }
            // The item order matters: position 0 maps to capture() and position 1 to browse() in
            // the callback below.
            List<String> dialogContent = new ArrayList<>(2);
            dialogContent.add(getString(R.string.xiaoying_str_studio_account_portrait_add_from_camera));
            dialogContent.add(getString(R.string.xiaoying_str_studio_account_portrait_add_from_gallery));

            DialogBuilder.CommonDialogBuilder builder = (DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(this)
                    .title(R.string.xiaoying_str_community_account_info_avatar_dialog_title)
                    .items(dialogContent);

            builder.itemsCallback(new DialogBuilder.ActionSheetListener() {
                @Override
                public void onClick(int position, int id) {
                    if (0 == position) {
                        imageCropper.capture();
                    } else if (1 == position) {
                        imageCropper.browse();
                    }
                }
            }).build().show();
        } else if (view.equals(copyIdButton)) {
            // Copies the numeric ID exactly as displayed, as plain text.
            ClipboardManager clip = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("text", idText.getText().toString()));
            ToastUtils.show(view.getContext(), R.string.xiaoying_str_studio_copy_link_toast, Toast.LENGTH_SHORT);

        } else if (view.equals(genderLayout)) {
            // Lists every label in genderOptions index order, so a list position equals a gender
            // value.
            List<String> dialogContent = new ArrayList<>(genderOptions.length);
            for (int i = 0; i < genderOptions.length; i++) {
                dialogContent.add(getString(genderOptions[i]));
            }

            DialogBuilder.CommonDialogBuilder builder = (DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(this).items(dialogContent);

            builder.itemsCallback(new DialogBuilder.ActionSheetListener() {
                @Override
                public void onClick(int position, int id) {
                }
            }).build().show();
        } else if (view.equals(facebookLayout)) {
            bindSns(true);
        } else if (view.equals(insLayout)) {
            bindSns(false);
        }
    }

    /**
     * If the chosen provider already has linked values, the switch dialog is offered instead of a
     * new auth. Otherwise network is checked first, then auth starts with type 28 for Facebook or
     * 31 for Instagram, which is remembered in pendingSnsType.
     */
    private void bindSns(boolean isFacebook) {
        if (isFacebook && !TextUtils.isEmpty(facebookUrl) && !TextUtils.isEmpty(facebookName)) {
            showSnsSwitchDialog(true);
            return;
        }
        if (!isFacebook && !TextUtils.isEmpty(insName)) {
            showSnsSwitchDialog(false);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this, true)) {
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_SHORT);
            return;
        }
        pendingSnsType = isFacebook ? 28 : 31;
        SnsLoginManager.getInstance().startAuth(this, new SnsAuthTransData.Builder()
                .snsType(pendingSnsType).snsAuthListener(this));
    }

    /**
     * Shows the given string resource in the name label, or hides the label. msgId is ignored when
     * hiding, so callers pass 0.
     */
    void showNameError(boolean show, int msgId) {
        if (show) {
            nameLabel.setText(getResources().getString(msgId));
            nameLabel.setVisibility(View.VISIBLE);
        } else {
            nameLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Offers two actions: change the bound account, or switch accounts.
     */
    private void showSnsSwitchDialog(final boolean isFacebook) {
        final List<String> dialogContent = new ArrayList<>(2);
        dialogContent.add(getString(R.string.xiaoying_str_change_bind_sns_info));
        dialogContent.add(getString(R.string.xiaoying_str_com_invite_community_switch_account));
        DialogBuilder.CommonDialogBuilder builder = (DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(this).items(dialogContent);
        builder.itemsCallback(new DialogBuilder.ActionSheetListener() {
            @Override
            public void onClick(int position, int id) {
            }
        }).build().show();
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // When getOverflowLength reports a positive excess past 20, that many characters are
            // cut from the end. The delete re-enters this watcher with the shorter text.
            int leftLength = ClickThrottle.getOverflowLength(str, 20);
            if (leftLength > 0) {
                s.delete(str.length() - leftLength, str.length());
                ToastUtils.show(AccountInfoEditorActivity.this, getString(R.string.xiaoying_str_community_name_is_long), Toast.LENGTH_SHORT);
            }
        }
    };

    private TextWatcher introWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Removes the first newline found and returns. The delete re-enters the watcher, so
            // each pass strips one newline until none remain, and only the last pass reaches the
            // counter update.
            for (int i = 0; i < s.length(); i++) {
                if ("\n".equals(s.subSequence(i, i + 1).toString())) {
                    s.delete(i, i + 1);
                    return;
                }
            }
            String str = s.toString();
            int length = ClickThrottle.getTextLength(str);
            // The counter is set before any trimming. When text is then cut, the re-entered
            // watcher updates it again from the shortened text.
            introCountText.setText(String.valueOf((70 - length)));
            int leftLength = ClickThrottle.getOverflowLength(str, 70);
            if (leftLength > 0) {
                // Cuts the excess past 70 from the end, the same way the name watcher cuts past
                // 20.
                s.delete(str.length() - leftLength, str.length());
                ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_edit_information_description_too_long, Toast.LENGTH_SHORT);
            }
        }
    };

    private void exitWithConfirm() {
        // The discard prompt appears only when something differs from the stored profile. The
        // positive button closes the screen and cancel keeps it open.
        if (hasUnsavedChanges()) {
            final DialogBuilder.CommonDialogBuilder builder = DialogFactory.createConfirmDialog(this,
                    getString(R.string.xiaoying_str_com_cancel),
                    getString(R.string.xiaoying_str_com_ok));
            builder.content(R.string.xiaoying_str_com_dialog_cancel_all_ask).onPositive(new DialogBuilder.DialogClickListener() {
                @Override
                public void onClick(DialogBuilder dialog, DialogAction action) {
                    finish();
                }
            }).build().show();
        } else {
            finish();
        }
    }

    /**
     * Without userInfo everything counts as changed. Gender is compared by its displayed label
     * against genderOptions[userInfo.gender].
     */
    private boolean hasUnsavedChanges() {
        if (userInfo == null) {
            return true;
        }
        // Normalizes a null or empty description to "" on the shared userInfo object itself, so an
        // empty intro field compares as unchanged.
        if (TextUtils.isEmpty(userInfo.description)) {
            userInfo.description = "";
        }
        // A null Editable is treated as an empty string, so the comparisons below cannot throw.
        String intro = introEdit.getText() != null ? introEdit.getText().toString() : "";
        String nickName = nameEdit.getText() != null ? nameEdit.getText().toString() : "";
        // empty or null
        String gender = genderText.getText() != null ? genderText.getText().toString() : "";
        String gender_default = getString(genderOptions[userInfo.gender]);

        if (!intro.equals(userInfo.description)) {
            return true;
        }
        if (!nickName.equals(userInfo.nickname)) {
            return true;
        }
        // Gender is compared by its displayed label, so any change must reach genderText to count
        // as unsaved.
        if (!gender.equals(gender_default)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 600 with RESULT_OK passes OK back and finishes. The result is still forwarded to
        // the SNS manager with the pending provider type.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        SnsLoginManager.getInstance().onActivityResult(this, pendingSnsType, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In mode 2 the back key is ignored; only a successful save (code 100) closes the screen.
        if (editMode == 2) {
            return;
        }
        exitWithConfirm();
    }

    @Override
    public void onAuthComplete(int authType, Bundle bundle) {
        // Type 28 reads "uid" and "nickname", and type 31 reads "name". Each shows the value and
        // pushes it to the uploader, and any other type is ignored.
        if (authType == 28) {
            facebookUrl = bundle.getString("uid");
            facebookName = bundle.getString("nickname");
            facebookText.setText(facebookName);
            presenter.updateUserInfo(authType, facebookUrl, facebookName);
        } else if (authType == 31) {
            insName = bundle.getString("name");
            insText.setText(insName);
            // Instagram sends its name in the url slot with an empty second value, matching how
            // insName is read from snsUrl in onCreate.
            presenter.updateUserInfo(authType, insName, "");
        }
    }

    @Override
    public void onAuthFail(int authType, int errCode, String message) {
    }

    @Override
    public void onAuthCancel(int authType) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bitmap and drops the view reference. The crop callback checks avatarImage for
        // null before using it.
        if (avatarImage != null) {
            avatarImage.setImageBitmap(null);
            avatarImage = null;
        }
    }
}
