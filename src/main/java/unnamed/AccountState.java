/*
 * Plain holder for one cached account state: a timestamp and an integer status.
 */
package unnamed;

public final class AccountState {
    public long timestamp;
    public int status;
}
