/*
 * Maps a template id to a path string; ThemeDetailFragment reads it lazily to name items it
 * reports as shown.
 */
package unnamed;

public interface TemplateNameProvider {
    String getTemplatePath(long templateId);
}
