package unnamed;

/**
 * An editor controller that ModuleRegistry can hold and hand out by its module id.
 */
public interface KitPanel {
}
