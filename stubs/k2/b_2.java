/* Stand-in (stubs/): reads back the blocks that k2.c_2 writes. */
package k2;

import android.os.Parcel;

public final class b_2 {

  // Checks the block marker and returns the position where the block ends.
  public static int a(Parcel p) {
    if (p.readInt() != c_2.BLOCK) {
      throw new IllegalArgumentException("no field block at " + (p.dataPosition() - 4));
    }
    int length = p.readInt();
    return p.dataPosition() + length;
  }

  // Field id of the next field; its size and value follow.
  public static int b(Parcel p) {
    return p.readInt();
  }

  // Skips the value of a field this reader does not know.
  public static void c(Parcel p) {
    int size = p.readInt();
    p.setDataPosition(p.dataPosition() + size);
  }

  public static String d(Parcel p) {
    p.readInt();
    return p.readString();
  }

  public static int e(Parcel p) {
    p.readInt();
    return p.readInt();
  }

  public static void f(Parcel p, int end) {
    if (p.dataPosition() != end) {
      throw new IllegalArgumentException("field block overread: " + p.dataPosition() + " != " + end);
    }
  }
}
