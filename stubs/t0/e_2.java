/* Stand-in (stubs/) for the store billing library: hears the product details a query found. */
package t0;

import java.util.List;

public interface e_2 {
    void a(com.android.billingclient.api.d_2 result, List<com.android.billingclient.api.e_2> details);
}
