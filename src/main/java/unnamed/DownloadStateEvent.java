package unnamed;

public class DownloadStateEvent {}
