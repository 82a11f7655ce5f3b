/* Stand-in (stubs/) for the store billing library: hears the result of acknowledging a purchase. */
package t0;

public interface b_2 {
    void a(com.android.billingclient.api.d_2 result);
}
