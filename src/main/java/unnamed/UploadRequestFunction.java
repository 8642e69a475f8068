/*
 * Ignores the upstream value and returns VideoDeleteService.requestPublishInfo for the captured
 * draft; ShareUploadFragment uses it as the flatMap step between export preparation and result
 * handling.
 */
package unnamed;

import io.reactivex.functions.Function;

final class UploadRequestFunction implements Function {
    private final PublishDraft request;

    @Override
    public final Object apply(Object obj) {
        PublishDraft name = this.request;
        VideoDeleteService.getInstance();
        return VideoDeleteService.requestPublishInfo(name);
    }

    public UploadRequestFunction(PublishDraft publishRequestOpt) {
        this.request = publishRequestOpt;
    }
}
