/*
 * Holds a zone and country plus named zones, each listing domains with URLs, and toString renders
 * them as indented lines.
 */
package unnamed;

import java.util.List;

public class ZoneInfo {
    private String country;
    private String zone;
    private List<Zone> zones;

    public String toString() {
        String string = "zone: " + this.zone + "\ncountry: " + this.country + "\n";
        // zones and every zone's domains must be non-null, since an enhanced for loop over a null
        // list throws NullPointerException.
        for (Zone zone2 : this.zones) {
            string = string + "  Zone : " + zone2.zoneName + "\n  domainlist : \n";
            for (Zone.Domain domain : zone2.domains) {
                string =
                        string + "    domain : " + domain.domainName + "\n      url : " + domain.url + "\n";
            }
        }

        return string;
    }

    public static final class Zone {
        List<Domain> domains;
        String zoneName;

        public static final class Domain {
            String domainName;
            String url;
        }
    }
}
