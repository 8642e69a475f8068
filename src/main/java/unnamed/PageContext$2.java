package unnamed;

/**
 * Accepts every request: canHandle always returns true.
 */
public final class PageContext$2 implements PageHost.Callback {
  final PageContext pageContext;

  @Override
  public final boolean canHandle() {
    return true;
  }

  public PageContext$2(PageContext pageContext) {
    this.pageContext = pageContext;
  }
}
