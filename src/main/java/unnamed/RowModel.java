/*
 * Turns an object's annotated fields into a ContentValues map for a database write.
 * getContentValues walks from the runtime class up through each superclass and reads, by
 * reflection, every field that carries a Column annotation. It stores each one under the
 * annotation's name, converting by field type. The _id column is left out of the map.
 */
package unnamed;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;

public class RowModel extends BaseModel
{
    
    /**
     * Maps to the _id column, which getContentValues skips because BaseColumns._ID is the same
     * name, so this value is never part of the returned map.
     */
    @Column(name = "_id", primaryKey = true)
    public long rowId;
    
    @Override
    public final ContentValues getContentValues() throws IllegalArgumentException, IllegalAccessException
    {
        ContentValues values = new ContentValues();
        
        Class _clz = getClass();
        // Subclass fields are read before superclass fields. Because put replaces an existing key,
        // a superclass field that shares a column name overwrites the subclass value.
        while (_clz != Object.class)
        {
            Field[] fields = _clz.getDeclaredFields();
            if (fields == null || fields.length <= 0)
            {
                _clz = _clz.getSuperclass();
                continue;
            }
            
            for (Field field : fields)
            {
                if (field == null)
                    continue;
                
                Column column = field.getAnnotation(Column.class);
                if (column == null)
                    continue;
                
                String columnName = column.name();
                if (TextUtils.isEmpty(columnName) || BaseColumns._ID.equals(columnName))
                    continue;
                
                // Needed to read private or protected fields; without it, get throws
                // IllegalAccessException.
                field.setAccessible(true);
                
                Class type = field.getType();
                // Only primitive types and String are stored as native values, and a char is
                // stored as its code, so 'A' becomes 65. Boxed types such as Long fall through to
                // the Gson branch.
                if (type == long.class)//long
                    values.put(columnName, (Long) field.get(this));
                else if (type == int.class)//int
                    values.put(columnName, (Integer) field.get(this));
                else if (type == short.class)//short
                    values.put(columnName, (Short) field.get(this));
                else if (type == byte.class)//byte
                    values.put(columnName, (Byte) field.get(this));
                else if (type == float.class)//float
                    values.put(columnName, (Float) field.get(this));
                else if (type == double.class)//double
                    values.put(columnName, (Double) field.get(this));
                else if (type == String.class)//String
                {
                    String value = (String) field.get(this);
                    values.put(columnName, value);
                }
                else if (type == char.class)//char
                    values.put(columnName, (int) (Character) field.get(this));
                else if (type == boolean.class)//boolean
                    values.put(columnName, (Boolean) field.get(this));
                else
                {
                    // Any other type is stored as JSON text; a null reference serializes to the
                    // string null rather than an SQL null.
                    String realData = new Gson().toJson(field.get(this));
                    values.put(columnName, realData);
                }
            }
            
            _clz = _clz.getSuperclass();
        }
        
        return values;
    }
}
