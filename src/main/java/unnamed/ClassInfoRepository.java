/*
 * Storage operations for ClassInfo rows grouped by class id.
 */
package unnamed;

import java.util.List;

public interface ClassInfoRepository extends Inserter<ClassInfo> {
    void deleteByClassId(int paramInt);

    List<ClassInfo> getByClassId(int paramInt);
}
