/*
 * Single-method contract for handing out a c3.h_2 result.
 */
package app.parcel;

public interface ResultProvider {
  c3.h_2 getResult();
}
