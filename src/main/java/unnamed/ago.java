// Priority of a download of the small file downloader (see agh).
package unnamed;

public enum ago {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
