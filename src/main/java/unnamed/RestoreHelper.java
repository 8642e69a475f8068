package unnamed;

// P11-SKELETON
public interface RestoreHelper {
}
