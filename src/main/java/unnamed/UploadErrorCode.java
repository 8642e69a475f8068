/*
 * Lists upload error codes, each pairing a number with an English message. code0 stands for normal
 * completion.
 */
package unnamed;

/**
 * 错误码
 */

public enum UploadErrorCode {
    /**
     * 默认
     */
    code0(0, "Normal"),

    /**
     * 不支持的API
     */
    code9990(9990, "Unsupported API"),

    /**
     * 请求参数错误
     */
    code9902(9902, "Bad request parameter"),

    /**
     * file not exist
     */
    code9903(9903, "File not exist"),

    /**
     * 未知异常
     */
    code9999(9999, "General Unknown Exception");

    private int code;
    private String message;

    UploadErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
