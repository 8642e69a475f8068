/*
 * Opens the two publish helper screens, location picking and more settings, from a clicked view.
 * Both read the current form state from settingsProvider, which the owner must set first. The
 * location path goes through a permission request and a network check before launching the map.
 * The settings path serializes the form to JSON and starts an activity for a result, so the host
 * Activity receives the reply.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.publish.MapSelectActivity;
import com.selvanex.teldedex.community.publish.setting.PublishMoreSettingActivity;

public final class PublishOptionsController {

    public PublishSettingsProvider settingsProvider;

    public LocationInfoProvider locationView;
    public PublishThumbView thumbView;
    public PublishDescView publishDescView;

    /**
     * Passed to the settings screen and to the page report, so it must be set before
     * openMoreSettings is called.
     */
    public boolean fromSocial = false;

    public OneKeyShareInfo oneKeyShareInfo = null;

    /**
     * The view's context must be an Activity; otherwise the call silently returns.
     */
    public final void showLocationPicker(View view) {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) view.getContext();

        LocationPermission permission = new LocationPermission(activity, new ConfirmListener() {
            @Override
            public final void onConfirm() {
                // The network check runs only after permission is confirmed; when offline the user
                // gets a toast and the map is not opened.
                if (!NetworkUtils.isConnected(activity, false)) {
                    ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 0);
                    return;
                }

                // settingsProvider is read without a null check here, so it must be set before the
                // user confirms the permission.
                PublishFormState formState = PublishOptionsController.this.settingsProvider.getPublishSettings();
                MapSelectActivity.launch(activity, formState.location);
            }

            @Override
            public final void onCancel() {

            }
        });

        permission.request();
    }

    /**
     * Nothing happens unless the context is an Activity and settingsProvider is non-null.
     */
    public final void openMoreSettings(View view, boolean withTitledLocationInput) {
        if (view.getContext() instanceof Activity) {
            if (this.settingsProvider != null) {
                PublishFormState formState = this.settingsProvider.getPublishSettings();
                Intent intent = new Intent(view.getContext(), PublishMoreSettingActivity.class);
                // The whole form state travels as a Gson JSON string, so the receiving screen must
                // parse it back into the same type.
                intent.putExtra("extra_key_setting_info_json_str", (new Gson().toJson(formState)));
                intent.putExtra("extra_key_show_location_setting", withTitledLocationInput);
                intent.putExtra("extra_key_is_from_social", this.fromSocial);
                ((Activity) view.getContext()).startActivityForResult(intent, 110);
                // The page report is sent right after the launch request and does not wait for the
                // result.
                PageReporter.reportPageType(this.fromSocial);
            }
        }
    }
}
