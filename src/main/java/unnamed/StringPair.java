/*
 * Mutable holder pairing a template group code with a template code.
 */
package unnamed;

public final class StringPair {
   public String groupCode;
  public  String templateCode;

  public StringPair(String group, String template) {
    groupCode = group;
    templateCode = template;
  }
}
