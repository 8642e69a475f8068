package unnamed;

/**
 * Extends nq with a single callback that takes an nr and an nn.a value.
 */
public interface np
		extends nq {
	void a(nr owner, nn.a event);
}
