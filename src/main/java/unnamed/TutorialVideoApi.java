package unnamed;

import com.selvanex.teldedex.app.push.api.model.CommonResponseResult;

/**
 * Service interface that TutorialVideoApiMapper obtains from an ApiServiceCreator.
 */
public interface TutorialVideoApi {
    @RequestPath(value = "api/rest/sc/medi/learnTutorialVideo")
    Observable4<CommonResponseResult<String>> learnTutorialVideo();
}
