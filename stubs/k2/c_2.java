/* Stand-in (stubs/): writes a block of numbered fields to a Parcel: block = marker, length; field = id, size, value. */
package k2;

import android.os.Parcel;

public final class c_2 {
  static final int BLOCK = 0x5343484B;

  // Opens a block; the returned position goes to b() to close it.
  public static int a(Parcel p) {
    p.writeInt(BLOCK);
    p.writeInt(0);
    return p.dataPosition();
  }

  public static void b(Parcel p, int start) {
    patchSize(p, start);
  }

  // Writes a string field; a null string is left out unless writeNull is set.
  public static void m(Parcel p, int id, String value, boolean writeNull) {
    if (value == null && !writeNull) return;
    int start = openField(p, id);
    p.writeString(value);
    patchSize(p, start);
  }

  public static void h(Parcel p, int id, int value) {
    int start = openField(p, id);
    p.writeInt(value);
    patchSize(p, start);
  }

  private static int openField(Parcel p, int id) {
    p.writeInt(id);
    p.writeInt(0);
    return p.dataPosition();
  }

  // Writes the byte count since start into the int just before start.
  private static void patchSize(Parcel p, int start) {
    int end = p.dataPosition();
    p.setDataPosition(start - 4);
    p.writeInt(end - start);
    p.setDataPosition(end);
  }
}
