/*
 * Optional source of display name and nickname for title text.
 */
package unnamed;

public interface UserNameSource {
    String getDisplayName();

    String getNickname();
}
