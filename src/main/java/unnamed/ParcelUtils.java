/*
 * Writes and reads nullable values on a Parcel as a presence flag followed by the value: 1 then
 * the value when present, 0 alone for null. Each read must mirror the matching write in the same
 * order, or every later read shifts.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {

  public static <T extends Parcelable> T readParcelable(Parcel source, Class<T> clazz) {
    // Any flag other than 1 yields null without consuming further data.
    if (source.readInt() == 1) {
      return source.<T>readParcelable(clazz.getClassLoader());
    } else {
      return null;
    }
  }

  public static String readString(Parcel source) {
    if (source.readInt() == 1) {
      return source.readString();
    } else {
      return null;
    }
  }

  public static <T extends Parcelable> void writeParcelable(Parcel dest, T value) {
    if (value != null) {
      dest.writeInt(1);
      dest.writeParcelable(value, 0);
    } else {
      dest.writeInt(0);
    }
  }

  public static void writeInteger(Parcel dest, Integer value) {
    if (value != null) {
      dest.writeInt(1);
      // Integer 7 becomes two ints, 1 and 7; null becomes the single int 0.
      dest.writeInt(value);
    } else {
      dest.writeInt(0);
    }
  }

  public static void writeLong(Parcel dest, Long value) {
    if (value != null) {
      dest.writeInt(1);
      dest.writeLong(value);
    } else {
      dest.writeInt(0);
    }
  }

  public static void writeString(Parcel dest, String value) {
    if (value != null) {
      dest.writeInt(1);
      dest.writeString(value);
    } else {
      dest.writeInt(0);
    }
  }

  public static Integer readInteger(Parcel src) {
    if (src.readInt() == 1) {
      return Integer.valueOf(src.readInt());
    }
    return null;
  }

  public static Long readLong(Parcel src) {
    if (src.readInt() == 1) {
      return Long.valueOf(src.readLong());
    }
    return null;
  }
}
