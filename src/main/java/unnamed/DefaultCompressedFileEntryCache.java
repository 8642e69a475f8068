package unnamed;

public class DefaultCompressedFileEntryCache {}
