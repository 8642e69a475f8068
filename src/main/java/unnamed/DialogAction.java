package unnamed;

public enum DialogAction {
  POSITIVE, NEUTRAL, NEGATIVE
}
