/*
 * Holds support contact strings with preset defaults.
 */
package unnamed;

public final class ServiceContactInfo {

    public String supportPhone = "800555010";
    public String hotlinePhone = "400-555-0100";
    public String serviceHours = "9:00-18:00";
}
