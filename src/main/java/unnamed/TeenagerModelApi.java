package unnamed;

public interface TeenagerModelApi {
    /**
     * The same path that TeenagerModelService appends to the "d" base URL; the call takes no
     * arguments.
     */
    @ApiPath(path = "setTeenagerModel")
    Observable3<EmptyResult> getTeenagerModelResult();
}
