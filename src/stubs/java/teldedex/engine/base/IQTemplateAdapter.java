// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

/** Given to the engine by the application: maps template files and ids. */
public interface IQTemplateAdapter {
    long getTemplateID(String templateFile);

    String getTemplateFile(long templateId);
}
