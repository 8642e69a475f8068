/*
 * The two media kinds fetchTemplates can request, each mapped there to its own class code and
 * model code.
 */
package unnamed;

public enum TemplateMediaType {
    Photo,
    Video
}
