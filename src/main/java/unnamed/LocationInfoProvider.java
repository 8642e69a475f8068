/*
 * Contract for views that hold a location string and show it to the user.
 */
package unnamed;

public interface LocationInfoProvider {

    String getLocationInfo();

    void setLocationInfo(String str);
}
