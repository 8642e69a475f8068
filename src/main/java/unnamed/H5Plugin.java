package unnamed;

// P4-SHELL

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface H5Plugin {
}
