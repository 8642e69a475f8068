/*
 * Groups a name, key, callback info and value; the package-private fields are set only by the
 * constructor.
 */
package unnamed;

public final class ApiCallRecord {

	String name;
	String key;
	Callback.CallbackInfo callback;
	Object value;

	public ApiCallRecord(String name, String key, Callback.CallbackInfo callback, Object value) {
		this.name = name;
		this.key = key;
		this.callback = callback;
		this.value = value;
	}
}
