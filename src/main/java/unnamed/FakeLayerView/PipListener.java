package unnamed.FakeLayerView;

// P4-SHELL
public interface PipListener {
}
