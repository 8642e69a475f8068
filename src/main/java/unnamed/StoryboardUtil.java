package unnamed;

// P4-SHELL
public class StoryboardUtil {
}
