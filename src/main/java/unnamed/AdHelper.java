package unnamed;

// P4-SHELL
public class AdHelper {
}
