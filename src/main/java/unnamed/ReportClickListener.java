package unnamed;

public class ReportClickListener {}
