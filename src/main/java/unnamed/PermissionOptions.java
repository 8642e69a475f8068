/*
 * Carries three nullable Boolean switches copied from a Builder. Any switch left unset on the
 * builder is null, not false.
 */
package unnamed;

public final class PermissionOptions {
	public PermissionOptions(Builder builder) {
		this.settingsEnabled = builder.settingsEnabled;
		this.rationaleEnabled = builder.rationaleEnabled;
		this.retryEnabled = builder.retryEnabled;
	}


	public final static class Builder {
		Boolean settingsEnabled;
		Boolean rationaleEnabled;
		public Boolean retryEnabled;

		public PermissionOptions build() {
			return new PermissionOptions(this);
		}
	}

	Boolean settingsEnabled;
	Boolean rationaleEnabled;
	Boolean retryEnabled;
}
