/*
 * Supplies the feedback module with project data, a help-page opener, customer service, upload and
 * config. register() installs both anonymous providers on FeedbackCore. Feedback submission for a
 * project path either zips it first through the editor service or goes straight to uploadToOss.
 * The zip observer then calls back into uploadToOss, and both routes report to the caller's
 * FeedbackCallback. checkFeedbackMessages posts a FeedbackNewMsgEvent on the EventBus once the
 * check finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.event.FeedbackNewMsgEvent;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.mobile.component.oss.OssService;
import com.selvanex.mobile.component.oss.UploadRequest;
import com.selvanex.mobile.component.oss.callback.UploadCallback;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Connects the feedback module to project data, help pages, customer service, OSS upload and the
 * app's country and language.
 */
public final class CloudProjectHelper {

	/**
	 * The check runs on the io scheduler, and the result is delivered on the main thread.
	 */
	public static void checkFeedbackMessages() {
		HelpCenterNavigator.checkHasNewMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
			@Override
			public void onSuccess(Object result) {
				// The Single is untyped, so its value is cast to Boolean here; the event carries
				// that flag.
				Boolean success = (Boolean) result;
				EventBus.getDefault().post(new FeedbackNewMsgEvent(success));
			}
			@Override
			public void onError(Throwable error) {
				// Errors are only printed, so no event is posted when the check fails.
				error.printStackTrace();
			}
			@Override
			public void onSubscribe(Disposable disposable) {
			}
		});
	}

	public static void openHelpCenter(Activity context) {
		HelpCenterNavigator.openHelpPage(context);
	}

	public static void openFeedbackPage(Activity context) {
		HelpCenterNavigator.openFeedbackDetail(context);
	}


	private static FeedbackActions projectProvider = new FeedbackActions() {

		@Override
		public List<FileInfo> getItems() {
			// Each stored project becomes one FileInfo in database order; an empty project table
			// yields an empty list.
			List<ProjectEntity> projects = ProjectDbManager.getInstance().getAllProjects();
	        Iterable list = (Iterable)projects;

	        Collection destination = new ArrayList();
	        Iterator inner = list.iterator();

	        while(inner.hasNext()) {
	            ProjectEntity project = (ProjectEntity)inner.next();
	            // The project URL becomes the item's identity, the title its display name, and the
	            // extension field holds the string ClickThrottle.formatDuration returns for the
	            // duration.
	            FileInfo info = new FileInfo(project.prj_url);
	            String value = project.title;
	            info.displayName = value;
	            value = ClickThrottle.formatDuration(project.duration);
				info.extension = value;
	            destination.add(info);
	        }

	        return (List)destination;
		}

		@Override
		public void openLink(Activity mContext, String url) {
			QvFeedbackHybridApp feedbackApp = QvFeedbackHybridApp.Companion.getInstance();
			PageDelegate delegate = new PageDelegate();
			PageOptions options = new PageOptions();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			options.extras = bundle;
			// The page url travels in the options bundle under the key "url". The feedback plugins
			// go on first, so the page opens with them; it is shown full screen.
			feedbackApp.registerPlugins(mContext, (WebEngineLite) delegate);
			PageRequest request = new PageRequest(mContext);
			// The page opens only if the delegate accepts the request; otherwise the call does
			// nothing.
			if (delegate.canHandle(request, options)) {
				final PageHost page = delegate.open(request, options);
				android.app.Dialog dialog = new android.app.Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.setContentView(page.getView());
				// Closing the dialog closes the page too, so page resources end with the dialog.
				dialog.setOnDismissListener(d -> page.close());
				dialog.show();
			}
		}

		@Override
		public void startFeedback(Context mContext) {
			
	        // Customer service opens only when PayManagerFacade does not report the restricted
	        // state.
	        if (!PayManagerFacade.getInstance().isRestricted()) {
	            AppConfigUtil.init();
	            String adid = "";
		        AppConfigUtil.openCustomerService((Context)mContext, "platinum", adid, "customer_service", -1);
	        }
		}

		@Override
		public void submitFeedback(String projectPath, String projectID, FeedbackCallback callback) {
			
			// The suffix check is case-sensitive: "a/b.prj" takes the zip route, while "a/b.mp4"
			// or "a/b.PRJ" is uploaded as it is.
			if (projectPath.endsWith(".prj")) {
				
				IEditorService editorService = (IEditorService)ARouter.getInstance().navigation(IEditorService.class);
				// Without an editor service registered in ARouter, the raw project file is
				// uploaded unzipped.
				if (editorService == null) {
					uploadToOss(projectPath, projectID, callback);
				} else {
					// zip the project first; the observer uploads the zip or, on failure, the raw project
					editorService.zipPrjData(projectPath).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ProjectZipObserver(projectID, callback, projectPath));
				}
			} else {
				
				uploadToOss(projectPath, projectID, callback);
			}

		}
	};

	/** The feedback module's settings: the app's own country and language. */
	private static ConfigProvider configProvider = new ConfigProvider() {

		@Override
		public FeedbackConfig getConfig() {
			FeedbackConfig config = new FeedbackConfig();
			config.country = AppStateModel.getInstance().getCountryCode();
			config.language = Locale.getDefault().toString();
			return config;
		}
	};

	/** Hands the feedback module these actions and settings (the app service does it when it starts). */
	static void register() {
		FeedbackCore.getInstance().feedbackListener = projectProvider;
		FeedbackCore.getInstance().configProvider = configProvider;
	}


	/**
	 * It builds one upload for the file at path, tagged with the current country code. Success
	 * passes the download URL to callback.onSuccess and failure passes the error message to
	 * callback.onError; progress is ignored.
	 */
	static void uploadToOss(final String path, final String id, final FeedbackCallback callback) {

		UploadRequest request = (new UploadRequest.Builder())
			.filePath(path)
			.countryCode(AppStateModel.getInstance().getCountryCode())
			.listener(new UploadCallback() {
			@Override
			public void onUploadProgress(String taskId, int progress) {
			}

			@Override
			public void onUploadSuccess(String taskId, String downloadUrl) {
				callback.onSuccess(downloadUrl);
			}

			@Override
			public void onUploadFailed(String taskId, int errorCode, String errorMsg) {
				callback.onError(errorMsg);
			}
		})
			.build();
		// The task id is the feedback id with a prefix, so id "42" gives "id_42".
		OssService.upload("id_" + id, request);
	}
	
}
