/* Stand-in (stubs/): the result type that app.parcel.ResultProvider hands out; nothing to do. */
package c3;

public interface h_2 {
}
