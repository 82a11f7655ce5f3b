/*
 * Round-trips a LabeledCount through a Parcel and checks that the creator returns both written
 * fields.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabeledCountTest {

    @Test
    public void writtenFieldsReadBackThroughCreator() {
        Parcel parcel = Parcel.obtain();
        new LabeledCount("Solo", 7).writeToParcel(parcel, 0);
        // Writing left the position at the end, and the creator reads from the current position,
        // so it is rewound to 0.
        parcel.setDataPosition(0);
        LabeledCount read = LabeledCount.CREATOR.createFromParcel(parcel);
        assertEquals("Solo", read.getLabel());
        assertEquals(7, read.getCount());
        parcel.recycle();
    }
}
