/* Stand-in (stubs/) for the store billing library: hears purchases, after a purchase flow or a purchase query. */
package t0;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface f_2 {
    void a(com.android.billingclient.api.d_2 result, List<Purchase> purchases);
}
