package unnamed;

// P4-SHELL
public interface OnLatestSelectListener {
}
