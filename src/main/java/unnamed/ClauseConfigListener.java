package unnamed;

/** Listener a BaseClauseView keeps for its clause configuration; the view calls no members of it. */
public interface ClauseConfigListener {
}
