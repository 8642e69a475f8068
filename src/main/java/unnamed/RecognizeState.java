package unnamed;

/**
 * Constants follow recognition progress: Start, then Ing, then End.
 */
public enum RecognizeState {
    /**
     * 初始化
     */
    Start ,

    /**
     * 正在识别
     */
    Ing,

    /**
     * 识别完成
     */
    End
}
