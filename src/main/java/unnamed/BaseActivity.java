package unnamed;

public abstract class BaseActivity extends HostActivity {
}
