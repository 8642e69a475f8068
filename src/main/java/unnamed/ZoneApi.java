package unnamed;

/**
 * Zone list endpoints. fetchZonesFallback requests path "a", the same path ZoneRepository builds.
 */
interface ZoneApi {
    @HttpRequest
    Observable4<JsonParams> fetchZones();

    @RequestPath(value = "a")
    Observable4<JsonParams> fetchZonesFallback();
}
