package unnamed;

/**
 * End, not Fail, marks a load that found no further data.
 */
public enum FetchState {
    /**
     * 加载完成
     */
    Completed,

    /**
     * 加载中
     */
    Loading,

    /**
     * 加载失败
     */
    Fail,

    /**
     * 没有更多数据
     */
    End
}
