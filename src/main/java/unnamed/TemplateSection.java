/*
 * Which list a template came from, passed back with its click.
 */
package unnamed;

public enum TemplateSection {
    Recent,
    Normal
}
