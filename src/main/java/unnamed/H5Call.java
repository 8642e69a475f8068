package unnamed;

// P4-SHELL
public class H5Call {
}
