/*
 * Plain progress record: a done count, a total and a timestamp.
 */
package unnamed;

public class TaskProgress {

    public int progress;

    public int total;

    public long timestamp;
    
}
