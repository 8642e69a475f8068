/*
 * Repository for user info rows, adding lookup by an auid string.
 */
package unnamed;

public interface UserInfoRepo extends DbWriter<UserInfo2> {
    UserInfo2 getByAuid(String auid);
}
