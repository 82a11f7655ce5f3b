/*
 * Parcelable pair of a label and a count. writeToParcel writes the label under id 1 and the count
 * under id 2, between the call to k2.c_2.a and the call to k2.c_2.b, which is given the value that
 * a returned.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabeledCount extends k2.a_2 {
  public static final Parcelable.Creator<LabeledCount> CREATOR = new LabeledCountCreator();

  private final String label;
  private final int count;

  public LabeledCount(String label, int count) {
    this.label = label;
    this.count = count;
  }

  public final int getCount() {
    return count;
  }

  public final String getLabel() {
    return label;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int n = k2.c_2.a(dest);
    k2.c_2.m(dest, 1, label, false);
    k2.c_2.h(dest, 2, count);
    k2.c_2.b(dest, n);
  }
}
