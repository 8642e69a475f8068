package unnamed;

public abstract class BaseFragment extends androidx.fragment.app.Fragment {
}
