package unnamed;

/** A listener handed to a WeakListener holder; the holder calls no members of it. */
public interface DataListener {
}
