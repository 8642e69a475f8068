/*
 * Entity for the DBProjectCommInfo table: a project id, a GPS accuracy, two coordinates and two
 * address strings. Each field maps to the column named in its DbMapping annotation, and toString
 * prints those column names.
 */
package unnamed;

@DbMapping(tableName = "DBProjectCommInfo")
public class ProjectCommInfo {

    /**
     * ProjectCommRepoImpl.insert uses insertOrReplace, so writing an object whose rowId already
     * exists overwrites that row.
     */
    @DbMapping(columnName = "_id", primaryKey = true)
    public long rowId;
    /**
     * getById filters on this column and returns the first listed row when several match.
     */
    @DbMapping(columnName = "prj_id")
    public long projectId;
    @DbMapping(columnName = "gps_accuracy")
    public int gpsAccuracy;
    @DbMapping(columnName = "latitude")
    public double latitude;
    @DbMapping(columnName = "longitude")
    public double longitude;
    @DbMapping(columnName = "address")
    public String address;
    @DbMapping(columnName = "addressDetail")
    public String addressDetail;

    public ProjectCommInfo() {}

    public ProjectCommInfo(long rowId, long projectId, int gpsAccuracy, double latitude, double longitude, String address, String addressDetail) {
        this.rowId = rowId;
        this.projectId = projectId;
        this.gpsAccuracy = gpsAccuracy;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.addressDetail = addressDetail;
    }

    @Override
    public String toString() {
        return "DBProjectCommInfo{" +
                "_id=" + rowId +
                ", prj_id=" + projectId +
                ", gps_accuracy=" + gpsAccuracy +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                '}';
    }
}
