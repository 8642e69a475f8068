package unnamed;

public class PrivacyCallback {}
