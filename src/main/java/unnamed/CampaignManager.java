/*
 * Keeps a list of promoted apps, parsed from a JSON array in remote config, and drops any app
 * already installed on the device. init must run first: it creates the single instance, sets the
 * tag and loads the list, and getInstance throws until then. getCampaigns prunes the list again
 * each time it is read, so an app installed after loading drops out of later results.
 * DownloadCache also uses this instance's context for its preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solletor.videomakermaster.campaign.VideoCampaign;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CampaignManager {

    public static String appTag = "app_growth";
    final Context context;
    private static String CONFIG_KEY = "app_growth_config";
    private final List<VideoCampaign> campaigns = new ArrayList<>();


    private static CampaignManager instance;

    private CampaignManager(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the tag and reloads campaigns, but only the context from the first call
     * is kept.
     */
    public static synchronized void init(Context context, String tag) {
        appTag = tag;
        if (instance == null) {
            instance = new CampaignManager(context);
        }
        instance.loadCampaigns(RemoteConfig.getInstance());
    }

    public final void loadCampaigns(RemoteConfig remoteConfig) {
        if (remoteConfig == null) return;
        String config = remoteConfig.getString(CONFIG_KEY, null);
        // If the key is missing or empty, the previous list is left unchanged rather than cleared.
        if (config != null && !TextUtils.isEmpty(config)) {

            String jsonString = config;
            Type type;

            List<VideoCampaign> response;
            if (TextUtils.isEmpty(jsonString)) {
                response = new ArrayList<>();
            } else {
                type = new TypeToken<ArrayList<VideoCampaign>>() {
                }.getType();
                response = new Gson().fromJson(jsonString, type);
            }

            // Clearing just before refilling means a successful reload replaces the earlier list
            // and never merges with it.
            campaigns.clear();
            for (VideoCampaign campaign : response) {
                if (!PackageChecker.isPackageInstalled(campaign.getAppId(), context)) {
                    campaigns.add(campaign);
                }
            }


        }
    }

    public final List<VideoCampaign> getCampaigns() {
        try {
            // Returns null, not an empty list, when no campaign is left, so callers must check for
            // null.
            if (null == campaigns || campaigns.isEmpty()) {
                return null;
            }

            Iterator<VideoCampaign> iterator = campaigns.iterator();
            while (iterator.hasNext()) {
                if (PackageChecker.isPackageInstalled(iterator.next().getAppId(), context)) {
                    // Removing through the iterator also shrinks the stored list, not just the
                    // returned one.
                    iterator.remove();
                }
            }

            return campaigns;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static synchronized CampaignManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("Please init application before call method");
        }
        return instance;
    }
}
