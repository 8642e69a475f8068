package unnamed;

// P4-SHELL
public interface TimelineMode {
}
