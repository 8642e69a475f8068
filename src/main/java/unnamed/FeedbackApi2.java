package unnamed;

public interface FeedbackApi2 {

    /**
     * 获取feedback相关配置信息
     *
     * @return rqj
     */
    @rxz(a = "sf")
    rqj<jyb> fetchFeedbackConfig();
}
