package unnamed;

/** Hands a hybrid page the action bar it shows. */
public interface ActionBarProvider {
    ActionBarView getActionBar();
}
