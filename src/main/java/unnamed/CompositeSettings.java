/*
 * Resolves which template a template-based composite uses. The constructor reads a template id and
 * URL from app configuration, picks a built-in default pair depending on whether AppStateModel
 * reports the app as in China, and keeps each configured value unless it is empty.
 * CloudCompositeManager.startComposite builds one per template job and passes its three fields
 * into the CompositeRequest.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CompositeSettings {
    public static final Companion companion = new Companion((byte) 0);
    final String templateId;
    final String templateUrl;
    final List<String> templateList;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    /** A composite template: its id, its package address and its template list (null: none given). */
    static final class TemplateInfo<T> {
        final T templateId;
        final T templateUrl;
        final List<T> templateList;

        /**
         * This constructor is the only one and always leaves templateList null, so both the
         * configured and the default list below are null.
         */
        TemplateInfo(T templateId, T templateUrl) {
            this.templateId = templateId;
            this.templateUrl = templateUrl;
            this.templateList = null;
        }
    }

    public CompositeSettings() {
        ActivityConfig firstLookup = ((ActivityConfig.AppConfigHolder) null).getInstance();
        Intrinsics.checkNotNullExpressionValue(firstLookup, "AppConfigDataCenter.getInstance()");
        String configId = firstLookup.appConfig.templateId;
        ActivityConfig secondLookup = ((ActivityConfig.AppConfigHolder) null).getInstance();
        Intrinsics.checkNotNullExpressionValue(secondLookup, "AppConfigDataCenter.getInstance()");
        TemplateInfo configured = new TemplateInfo<>(configId, secondLookup.appConfig.templateUrl);
        String configuredId = (String) configured.templateId;
        String configuredUrl = (String) configured.templateUrl;
        List configuredList = (List) configured.templateList;
        AppStateModel instance = AppStateModel.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "AppStateModel.getInstance()");
        // Chooses one of two built-in id and URL pairs according to isInChina.
        TemplateInfo defaults = instance.isInChina() ? new TemplateInfo<>("0x4B00000000000020", "https://cdn.example/vcm/2/20200914/142528/37652baeb8f64e3babb0035a9f111924/0x4B00000000000020.zip") : new TemplateInfo<>("0x4B00000000000021", "https://cdn.example/vcm/2/20200914/142511/5a039ef67249440a9050e0edc9bbe528/0x4B00000000000021.zip");
        String defaultId = (String) defaults.templateId;
        String defaultUrl = (String) defaults.templateUrl;
        List defaultList = (List) defaults.templateList;
        // Each field falls back on its own, so a configured id can be paired with a default URL
        // when only the URL is empty; templateList ends up null because both candidates are null.
        this.templateId = TextUtils.isEmpty(configuredId) ? defaultId : configuredId;
        this.templateUrl = TextUtils.isEmpty(configuredUrl) ? defaultUrl : configuredUrl;
        this.templateList = configuredList == null ? defaultList : configuredList;
    }
}
