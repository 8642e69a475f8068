package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the result of zipping a project for feedback. Each zip path it receives is uploaded. If
 * zipping fails, the original project path is uploaded instead, so feedback is still sent.
 */
final class ProjectZipObserver implements Observer {

	@Override
	public void onNext(Object event) {
		// The emitted item is assumed to be the zip file's path string.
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
	public void onSubscribe(Disposable disposable) {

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
