/*
 * Contract for identifying one template and starting, cancelling and querying its download.
 */
package unnamed;

public interface FunnyTemplateCallback extends BaseListener {
    void setRange(int start, int end);

    String getTemplateId();

    Long getTemplateTtid();

    void startDownload();

    void cancelDownload();

    int getStatus();
}
