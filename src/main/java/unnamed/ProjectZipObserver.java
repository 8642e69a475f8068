package unnamed;

/**
 * Uploads the zip path from onNext; if zipping fails, uploads the original project path instead,
 * so the callback still gets a result.
 */
final class ProjectZipObserver implements Observer4 {

	@Override
	public void onNext(Object event) {
		CloudProjectHelper.uploadToOss((String)event, id, callback);
	}

	@Override
	public void onError(Throwable error) {
		CloudProjectHelper.uploadToOss(path, id, callback);
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onSubscribe(Disposable2 disposable) {

	}
	
	ProjectZipObserver(String id, FeedbackCallback callback, String path) {
		this.id = id;
		this.callback = callback;
		this.path = path;
	}

	 final FeedbackCallback callback;
	 final String id;
	 final String path;
}
