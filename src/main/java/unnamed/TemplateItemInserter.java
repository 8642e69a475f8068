/*
 * Insert contract specialised to template item rows.
 */
package unnamed;

public abstract interface TemplateItemInserter
        extends Inserter<TemplateItemInfo> {
}
