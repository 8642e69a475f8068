/*
 * Handles a tap on a template's author area: when the template carries a creator id, it builds a
 * creator-page address from app state, device, language and template values, logs it and hands it
 * to UrlLauncher. Afterwards it collects the click parameters into a map. TemplatePagerAdapter
 * creates one per page with that page's template, which may be null.
 */
package unnamed;

import teldedex.utils.LogUtils;

import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.HashMap;

final class AuthorClickListener implements View.OnClickListener {
  final QETemplateInfo templateInfo;

  @Override
  public final void onClick(View v) {
    // Both values are read null-safely, so a null template skips the page open and leaves only
    // null entries in the map.
    String creatorId = templateInfo != null ? templateInfo.creatorId : null;
    String ttid = templateInfo != null ? templateInfo.templateCode : null;

    // Open the creator's page
    if (!TextUtils.isEmpty(creatorId)) {
      // Any exception while building or opening the address is caught and printed, so it never
      // propagates out of the click handler.
      try {
        String region;

        // Pick the region from the zone code
        String zoneCode = AppStateModel.getInstance().getZoneCode();

        // Three known zone codes each map to their own region value; any other code, including
        // null, falls through to the final default.
        if ("asia1".equals(zoneCode)) {
          region = "xjp";
        } else {
          if ("meast".equals(zoneCode)) {
            region = "flkf";
          } else if ("hz".equals(zoneCode)) {
            region = "hz";
          } else {
            region = "md";
          }
        }
        StringBuilder builder = new StringBuilder("https://creator.example");

        // Ten query parameters, a through j, are appended in a fixed order: the creator id goes in
        // b, the current time in milliseconds in h, the template code in i and the chosen region
        // in j.
        String url = builder.toString()
            + "?"
            + "a="
            + AppStateModel.getInstance().getCountryCode()
            + "&"
            + "b="
            + creatorId
            + "&"
            + "c="
            + 327690
            + "&"
            + "d="
            + ClickThrottle.getLanguage()
            + "&"
            + "e="
            + "2"
            + "&"
            + "f="
            + AppKeyProvider.getInstance().key
            + "&"
            + "g="
            + DeviceUserProxy.getDuid()
            + "&"
            + "h="
            + System.currentTimeMillis()
            + "&"
            + "i="
            + ttid
            + "&"
            + "j="
            + region;

        LogUtils.d("CreatorHelper", "url = " + url);

        UrlLauncher.open(url);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Click event parameters; built but not reported
    HashMap<String, String> eventParams = new HashMap<>();
    eventParams.put("ttid", templateInfo != null ? templateInfo.templateCode : null);
    eventParams.put("author_id", templateInfo != null ? templateInfo.creatorId : null);
    eventParams.put("author_name", templateInfo != null ? templateInfo.creatorName : null);
  }

  AuthorClickListener(QETemplateInfo templateInfo) {
    this.templateInfo = templateInfo;
  }
}
