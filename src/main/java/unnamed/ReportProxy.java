package unnamed;

public class ReportProxy {}
