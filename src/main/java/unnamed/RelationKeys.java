/*
 * Holds one key string in a public static field that is not final, so any code can reassign it at
 * runtime.
 */
package unnamed;

public final class RelationKeys
{
    
    public static String relationFromKey = "bilibili_relation_from";
    
}
