package unnamed;

// P4-SHELL
public enum DragMode {
}
