/*
 * Declares an abstract service definition with empty abstract Builder and Factory types.
 */
package unnamed;

public abstract class ServiceDefinition {
	public abstract static class Builder {
	}

	public abstract static class Factory {
	}

}
