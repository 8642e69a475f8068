package unnamed;

// P4-SHELL
public interface DownloadCallback {
}
