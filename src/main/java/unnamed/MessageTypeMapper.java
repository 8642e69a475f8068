/*
 * Three parallel lookups turn the same input code into a type code, a subtype code and a second
 * subtype code, plus a helper that writes a type and subtype pair as JSON text. The lookups share
 * input groupings, e.g. 2 and 22 give type 10, with subtypes 1002 and 1001 and second subtype 1003
 * for both.
 */
package unnamed;

public final class MessageTypeMapper {
  public static int getTypeCode(int paramInt) {
    // Unlisted inputs give 0; e.g. 8 or 9 give 5, and 21, 11, 29, 31, 32 or 42 all give 8.
    int i = 0;
    if (paramInt == 2 || paramInt == 22) {
      i = 10;
    } else if (paramInt == 1) {
      i = 2;
    } else if (paramInt != 4 && paramInt != 3) {
      if (paramInt == 5) {
        i = 1;
      } else if (paramInt != 7 && paramInt != 28) {
        if (paramInt == 15) {
          i = 4;
        } else if (paramInt == 20) {
          i = 7;
        } else if (paramInt != 21 && paramInt != 11 && paramInt != 29 && paramInt != 31 && paramInt != 32 && paramInt != 42) {
          if (paramInt == 26) {
            i = 11;
          } else if (paramInt != 8 && paramInt != 9) {
            if (paramInt == 30) {
              i = 6;
            }
          } else {
            i = 5;
          }
        } else {
          i = 8;
        }
      } else {
        i = 9;
      }
    } else {
      i = 3;
    }
    return i;
  }

  public static String buildTypeJson(int type, int subtype) {
    // Only ints are joined, so no escaping is needed: (10, 1002) gives {"type":10,"subtype":1002}.
    return "{\"type\":" + type + ",\"subtype\":" + subtype + "}";
  }

  public static int getSubtypeCode(int paramInt) {
    // Defaults to 1, so 7, 8 or 26 all return 1.
    int i = 1;
    if (paramInt == 2) {
      i = 1002;
    } else if (paramInt == 22) {
      i = 1001;
    } else if (paramInt == 1) {
      i = 202;
    } else if (paramInt != 4 && paramInt != 3) {
      if (paramInt == 5) {
        i = 101;
      } else if (paramInt == 15) {
        i = 401;
      } else if (paramInt == 20) {
        i = 701;
      }
    } else {
      i = 301;
    }
    return i;
  }

  public static int getSecondSubtypeCode(int paramInt) {
    // Starts at 806, which is kept for 21, 11 and 32; inputs reaching the last branch give 601 for
    // 30 and 0 otherwise, e.g. 8 gives 0.
    int i = 806;
    if (paramInt == 2 || paramInt == 22) {
      i = 1003;
    } else if (paramInt == 1) {
      i = 203;
    } else if (paramInt != 4 && paramInt != 3) {
      if (paramInt == 5) {
        i = 102;
      } else if (paramInt != 7 && paramInt != 28) {
        if (paramInt == 15) {
          i = 403;
        } else if (paramInt == 20) {
          i = 703;
        } else if (paramInt != 21 && paramInt != 11) {
          if (paramInt == 29) {
            i = 807;
          } else if (paramInt == 31) {
            i = 804;
          } else if (paramInt != 32) {
            i = paramInt == 30 ? 601 : 0;
          }
        }
      } else {
        i = 902;
      }
    } else {
      i = 302;
    }
    return i;
  }
}
