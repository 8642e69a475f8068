/*
 * Generic single-entity insert contract shared by the repositories.
 */
package unnamed;

public abstract interface Inserter<T>
{
  public abstract void insert(T paramT);
}
