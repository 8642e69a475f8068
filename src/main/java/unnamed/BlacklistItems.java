/*
 * Plain data for one blacklist row: user id, avatar URL, nickname and follow flag.
 */
package unnamed;

public final class BlacklistItems {
	
	public final static class BlacklistItem {
		public String userId;
		public String avatarUrl;
		public String nickname;
		public boolean followed;
	}
}
