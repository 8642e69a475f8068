package unnamed;

/** Presenter behind a BaseClauseView: knows the product (good) the clause belongs to. */
public interface ClausePresenter {
    String getGoodId();
}
