/*
 * Maps annotated fields of a model subclass to and from SQLite rows by reflection.
 * getContentValues walks the class chain from the runtime class up to, but not including, Object,
 * and copies each field whose Column annotation has a non-empty name into ContentValues. getModels
 * walks the same chain to fill one new instance per cursor row. Primitive and String fields map to
 * native column values, and any other field type round-trips through Gson JSON text, so both
 * methods must keep their type branches in step. Subclasses need a no-argument constructor that
 * newInstance can reach.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = -1369952229466292190L;

	/**
	 * Superclass fields are included, so a column declared in a parent model is written too. If
	 * two classes in the chain use the same column name, the field nearer Object is visited later,
	 * and its value wins in the map.
	 */
	public ContentValues getContentValues() throws IllegalArgumentException, IllegalAccessException {
        ContentValues mContentValues = new ContentValues();
        for (Class<?> cls = this.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
            Field[] fields = cls.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (field != null) {
                        Column column = field.getAnnotation(Column.class);
                        if (column != null && !TextUtils.isEmpty(column.name())) {
                            String columnName = column.name();
                            // Needed for private fields. Without it, field.get throws
                            // IllegalAccessException, which propagates to the caller.
                            field.setAccessible(true);
                            Class<?> fieldType = field.getType();
                            // Only primitive types match here. Boxed fields such as Long fall
                            // through to the Gson branch and are stored as JSON text.
                            if (fieldType == long.class) {
                                mContentValues.put(columnName, (Long) field.get(this));
                            } else if (fieldType == int.class) {
                                mContentValues.put(columnName, (Integer) field.get(this));
                            } else if (fieldType == short.class) {
                                mContentValues.put(columnName, (Short) field.get(this));
                            } else if (fieldType == byte.class) {
                                mContentValues.put(columnName, (Byte) field.get(this));
                            } else if (fieldType == float.class) {
                                mContentValues.put(columnName, (Float) field.get(this));
                            } else if (fieldType == double.class) {
                                mContentValues.put(columnName, (Double) field.get(this));
                            } else if (fieldType == String.class) {
                                // A null String is stored as SQL NULL.
                                String str = (String) field.get(this);
                                mContentValues.put(columnName, str);
                            } else if (fieldType == char.class) {
                                // The char is stored as its numeric code; for example, 'A' becomes
                                // 65, and getModels casts it back to char.
                                mContentValues.put(columnName, (int) (Character) field.get(this));
                            } else if (fieldType == boolean.class) {
                                // ContentValues keeps a Boolean, which SQLite stores as 1 or 0.
                                // getModels reads it back with getInt and treats any value above
                                // zero as true.
                                mContentValues.put(columnName, (Boolean) field.get(this));
                            } else {
                                // The JSON text written here is parsed back by getModels with
                                // fromJson, using the declared field type.
                                Gson gson = new Gson();
                                String json = gson.toJson(field.get(this));
                                mContentValues.put(columnName, json);
                            }
                        }
                    }
                }
            }
        }
        return mContentValues;
    }

    @SuppressWarnings("unchecked")
    final <T extends BaseModel> List<T> getModels(Cursor mCursor) throws ModelException, IllegalArgumentException, IllegalAccessException, InstantiationException {
        if (mCursor != null && mCursor.getCount() > 0) {
            List<T> mTList = new ArrayList<>();
            while (mCursor.moveToNext()) {
                // Needs an accessible no-argument constructor. Failure throws
                // InstantiationException or IllegalAccessException straight to the caller, and the
                // partly built list is lost.
                final BaseModel mTModel = this.getClass().newInstance();
                mTList.add((T) mTModel);
                for (Class<?> cls = this.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
                    Field[] mFields = cls.getDeclaredFields();
                    if (mFields != null && mFields.length > 0) {
                        for (Field field : mFields) {
                            if (field != null) {
                                Column column = field.getAnnotation(Column.class);
                                if (column != null) {
                                    String columnName = column.name();
                                    if (!TextUtils.isEmpty(columnName)) {
                                        field.setAccessible(true);
                                        // Looked up again on every row. The name must appear in
                                        // the cursor's projection for the getters below to read a
                                        // real column.
                                        int index = mCursor.getColumnIndex(columnName);
                                        Class<?> fieldType = field.getType();
                                        Object fieldValue;
                                        if (fieldType == long.class) {
                                            fieldValue = mCursor.getLong(index);
                                        } else if (fieldType == int.class) {
                                            fieldValue = mCursor.getInt(index);
                                        } else if (fieldType == short.class) {
                                            fieldValue = mCursor.getShort(index);
                                        } else if (fieldType == byte.class) {
                                            // Cursor has no byte getter, so the int is narrowed.
                                            // Values outside -128..127 wrap; for example, 200
                                            // becomes -56.
                                            fieldValue = (byte) mCursor.getInt(index);
                                        } else if (fieldType == float.class) {
                                            fieldValue = mCursor.getFloat(index);
                                        } else if (fieldType == double.class) {
                                            fieldValue = mCursor.getDouble(index);
                                        } else if (fieldType == String.class) {
                                            fieldValue = mCursor.getString(index);
                                        } else if (fieldType == char.class) {
                                            fieldValue = (char) mCursor.getInt(index);
                                        } else if (fieldType == boolean.class) {
                                            int intValue = mCursor.getInt(index);
                                            // Any positive stored value means true, while zero or
                                            // a negative value means false.
                                            fieldValue = intValue > 0;
                                        } else {
                                            String json = mCursor.getString(index);
                                            Gson gson = new Gson();
                                            fieldValue = gson.fromJson(json, fieldType);
                                        }
                                        field.set(mTModel, fieldValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return mTList;
        }
        return null;
    }
}
