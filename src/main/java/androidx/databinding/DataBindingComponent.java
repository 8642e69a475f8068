package androidx.databinding;

/**
 * The component that the data-binding compiler generates for an app. No binding adapter of this app needs an
 * instance, so it has no members.
 */
public interface DataBindingComponent {
}
