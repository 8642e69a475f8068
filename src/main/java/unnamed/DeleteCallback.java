/*
 * Receives the total number of rows a delete removed, on the callback handler's thread.
 */
package unnamed;

public interface DeleteCallback {
    <T extends BaseModel> void onDeleted(int rows);
}
