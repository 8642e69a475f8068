/*
 * Lets the user edit extra publish settings. A PublishFormState arrives as JSON in the launching
 * intent, is bound to the layout together with a MapSelectParams view model, and goes back as JSON
 * in the activity result when the screen finishes. The location picker's result writes the chosen
 * LocationInfo into that same shared form state and copies its address into the title. onCreate
 * must run before onActivityResult or finish, because both read the binding and presenter it
 * creates.
 */
package com.selvanex.teldedex.community.publish.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;


import com.google.gson.Gson;
import com.selvanex.teldedex.router.lbs.LocationInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.AppContextProvider;
import com.selvanex.teldedex.R;
import unnamed.SwitchPairBinding;
import androidx.databinding.DataBindingUtil;
import unnamed.UploadStatReporter;
import unnamed.PublishFormState;
import unnamed.MapSelectParams;
import unnamed.ObservableProperty;

public class PublishMoreSettingActivity extends BaseActivity {
    /**
     * Holds the PublishFormState as its data model, and finish serializes that model back to the
     * caller.
     */
    private SwitchPairBinding binding;
    /**
     * Built in onCreate around the same form state object that is bound to the layout, so a change
     * made through either one is seen by both.
     */
    private MapSelectParams presenter;


    /**
     * Only request 102 with RESULT_OK and non-null data is handled; every other result is ignored,
     * and super is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MapSelectParams publishPresenter = this.presenter;
        // 102: result of the location picker
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                LocationInfo locationInfo = data.getParcelableExtra("key_location_detail_value");
                if (locationInfo != null) {
                    // The form state is changed in place, so the bound title and the JSON later
                    // written by finish both pick up the new location.
                    PublishFormState publishState = publishPresenter.formState;
                    publishState.location = locationInfo;
                    publishState.title.setValue(locationInfo.mAddressStr);
                }
                // Handling stops here when no location has ever been set or when its address is
                // empty, including a result that carried no LocationInfo.
                if (publishPresenter.formState.location == null || TextUtils.isEmpty(publishPresenter.formState.location.mAddressStr)) {
                    AppContextProvider.getAppContext();
                    new HashMap();
                    return;
                }
                boolean empty = TextUtils.isEmpty(publishPresenter.formState.title.getValue());
                AppContextProvider.getAppContext();
                // The page type is reported, with the presenter's locationEnabled flag, only when
                // the title is non-empty.
                if (!empty) {
                    UploadStatReporter.reportPageType(publishPresenter.locationEnabled);
                    return;
                }
                new HashMap();
                return;
            }
            return;
        }
    }

    /**
     * Every exit, the back key included, passes through here, so the caller always gets RESULT_OK
     * with the current settings under the same key that onCreate reads.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("extra_key_setting_info_json_str", new Gson().toJson(this.binding.getDataModel()));
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (SwitchPairBinding) DataBindingUtil.setContentView(this, R.layout.comm_act_social_publish_more_setting);
        PublishFormState formState;
        String setting = getIntent().getStringExtra("extra_key_setting_info_json_str");
        // A missing or empty extra falls back to a fresh default PublishFormState.
        if (!TextUtils.isEmpty(setting)) {
            formState = new Gson().fromJson(setting, PublishFormState.class);
        } else {
            formState = new PublishFormState();
        }
        formState.title.setValue(formState.location.mAddressStr);
        this.binding.setDataModel(formState);
        // The location setting is shown unless the caller passes false explicitly.
        boolean z = getIntent().getBooleanExtra("extra_key_show_location_setting", true);
        this.binding.setEnabled(z);
        // The from-social flag defaults to false when the extra is absent.
        this.presenter = new MapSelectParams(formState, getIntent().getBooleanExtra("extra_key_is_from_social", false));
        this.binding.setViewModel(this.presenter);
        this.binding.getDataModel().allowShare.addOnPropertyChangedCallback(new ObservableProperty.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            }
        });
        this.binding.publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Map<String, String> hashMap = new HashMap();
                // The "State" value follows the switch: checked gives the first string and
                // unchecked gives the second.
                hashMap.put("State", z ? "仅自己" : "所有");
                AppContextProvider.getAppContext();
            }
        });
        this.binding.notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Map<String, String> hashMap = new HashMap();
                hashMap.put("State", z ? "允许" : "不允许");
            }
        });
    }
}
