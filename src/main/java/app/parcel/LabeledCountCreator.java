/*
 * Rebuilds a LabeledCount from a parcel: the value from b_2.a bounds a loop that reads field by
 * field while the data position is before it, keeping field 1 as label and field 2 as count;
 * absent fields stay null and 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import k2.b_2;

/** Reads back the fields that LabeledCount.writeToParcel writes. */
public final class LabeledCountCreator implements Parcelable.Creator<LabeledCount> {

  @Override
  public LabeledCount createFromParcel(Parcel source) {
    int end = b_2.a(source);
    String label = null;
    int count = 0;
    while (source.dataPosition() < end) {
      int field = b_2.b(source);
      if (field == 1) {
        label = b_2.d(source);
      } else if (field == 2) {
        count = b_2.e(source);
      } else {
        b_2.c(source);
      }
    }
    b_2.f(source, end);
    return new LabeledCount(label, count);
  }

  @Override
  public LabeledCount[] newArray(int size) {
    return new LabeledCount[size];
  }
}
