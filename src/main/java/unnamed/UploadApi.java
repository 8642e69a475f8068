package unnamed;

/**
 * checkAndGetUploadToken and completePush both yield UploadToken2; verify yields jyb.
 */
interface UploadApi {
    @ryi(a = "checkAndGetUploadToken")
    rro<UploadToken2> checkAndGetUploadToken();

    @ryi(a = "completePush")
    rro<UploadToken2> completePush();

    @ryi(a = "vf")
    rro<jyb> verify();
}
