package unnamed;

/** Order in which queued downloads start: IMMEDIATE first. */
public enum DownloadPriority {
    IMMEDIATE, HIGH, MEDIUM, LOW
}
