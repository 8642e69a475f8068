package unnamed;

/** Base of the screens of the gallery, store and account modules; same as BaseActivity. */
public abstract class BaseAct extends BaseActivity {
}
