/*
 * ExportListener whose callbacks all do nothing, so subclasses such as TrimmedClipExporter's
 * callback override only the events they relay.
 */
package unnamed;

import com.selvanex.mobile.engine.project.export.ExportListener;

public class EmptyExportCallback implements ExportListener {
  @Override
  public void onStart() {
  }

  @Override
  public void onProgress(float progress) {
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onSuccess() {
  }

  @Override
  public void onOutputSaved(String path) {
  }

  @Override
  public void onError(int errorCode, String msg) {
  }
}
