/* Stand-in (stubs/): base of the parcelables that write themselves field by field with k2.c_2. */
package k2;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
  @Override
  public int describeContents() {
    return 0;
  }
}
