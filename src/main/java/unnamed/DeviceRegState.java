package unnamed;

/** Whether this device has been registered with the server in this run. */
public final class DeviceRegState {
    public static volatile boolean registered;

    private DeviceRegState() {
    }
}
