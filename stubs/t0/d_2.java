/* Stand-in (stubs/) for the store billing library: hears whether the connection came up or went away. */
package t0;

public interface d_2 {
    void a(com.android.billingclient.api.d_2 result);

    void b();
}
