package unnamed;

public abstract class BaseAct extends HostActivity {
}
