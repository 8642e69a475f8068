/*
 * A plain holder for an author's name, avatar URL and homepage.
 */
package unnamed;

public final class AuthorInfo {
	public String name;
	public String avatarUrl;
	public String homepage;
}
