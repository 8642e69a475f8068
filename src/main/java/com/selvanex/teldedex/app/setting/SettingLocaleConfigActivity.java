/*
 * Lets the user pick the app language from a list and stores the choice in the "vms_setting"
 * preferences. readSavedLocale decodes the stored string, falling back to a system entry with
 * value "default", and onCreate uses it to preselect the matching row in a list built from two
 * string arrays with that system entry put first. Saving writes the selected model's toString()
 * under the same key. It returns RESULT_OK only when the selected row differs from the initially
 * selected one; otherwise saving, the back control and the back key all return RESULT_CANCELED.
 */
package com.selvanex.teldedex.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.setting.LocaleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.LanguageAdapter;
import unnamed.LocaleListLoader;
import unnamed.PrefsHelper;

public class SettingLocaleConfigActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by all instances and filled again when the app language changes; index 0 is always the system entry with
     * value "default".
     */
    private static List<LocaleModel> localeModels;
    private TextView saveButton;
    private ImageView backButton;
    private RecyclerView languageList;
    private LanguageAdapter localeAdapter;
    private LocaleModel currentLocale;
    private int initialIndex;

    /**
     * Never returns null. For example a stored "A , B" splits on the comma into name "A" and value
     * "B"; an empty string, or one that splits into one or three parts, yields the system entry
     * instead.
     */
    public static LocaleModel readSavedLocale(Context context) {
        PrefsHelper.init(context, "vms_setting");
        String raw = PrefsHelper.prefs.getString("pref_local_choose_language_key", "");
        LocaleModel model = null;

        if (!TextUtils.isEmpty(raw)) {
            String[] parts = raw.split(",");
            if (parts.length == 2) {
                model = new LocaleModel(parts[0].trim(), parts[1].trim());
            }
        }

        String systemName = context.getResources().getString(R.string.setting_locale_change_item_system);
        if (model == null) {
            model = new LocaleModel(systemName, "default");
        } else if ("default".equals(model.value)) {
            model.name = systemName;
        }

        return model;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(saveButton)) {
            int pos = localeAdapter.selectedPosition;
            // Choosing the same row that was selected on entry counts as no change and falls
            // through to cancelAndClose, so nothing is written.
            if (pos != initialIndex) {
                LocaleModel selected = localeModels.get(pos);
                PrefsHelper.init(getApplicationContext(), "vms_setting");
                String encoded = selected.toString();
                // apply() writes in the background, so finishing right after does not wait on the
                // disk write.
                PrefsHelper.prefs.edit().putString("pref_local_choose_language_key", encoded).apply();

                Map<String, String> params = new HashMap<>();
                params.put("language", selected.value);
                Context ctx = getApplicationContext();

                // RESULT_OK tells the caller that a different language was stored, for example so
                // it can reapply the locale.
                setResult(RESULT_OK);
                finish();
                return;
            }
            cancelAndClose();
        } else if (view.equals(backButton)) {
            cancelAndClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_locale_config);

        languageList = findViewById(R.id.choose_language_list);

        saveButton = findViewById(R.id.txtview_save_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        backButton = findViewById(R.id.choose_language_back);
        backButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        languageList.setLayoutManager(layoutManager);

        localeAdapter = new LanguageAdapter(this);
        languageList.setAdapter(localeAdapter);

        currentLocale = readSavedLocale(getApplicationContext());

        String systemName = getResources().getString(R.string.setting_locale_change_item_system);
        // Guarded so the system entry is inserted only once per language, not on every recreation.
        if (localeModels == null || !systemName.equals(localeModels.get(0).name)) {
            localeModels = LocaleListLoader.loadLocaleList(
                    getApplicationContext(),
                    R.array.arr_setting_local_locale_item_names,
                    R.array.arr_setting_local_locale_item_values
            );
            LocaleModel systemLocale = new LocaleModel(
                    systemName,
                    "default"
            );
            localeModels.add(0, systemLocale);
        }

        localeAdapter.setItems(localeModels);
        // indexOf relies on LocaleModel equality; when no list entry matches the saved model it
        // returns -1, the check below skips the preselection and initialIndex stays -1.
        initialIndex = currentLocale != null ? localeModels.indexOf(currentLocale) : 0;
        if (initialIndex >= 0) {
            localeAdapter.setSelectedPosition(initialIndex);
        }
    }

    /**
     * Shared exit path for every way of leaving without a change, so the caller always gets an
     * explicit RESULT_CANCELED.
     */
    private void cancelAndClose() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelAndClose();
    }
}
