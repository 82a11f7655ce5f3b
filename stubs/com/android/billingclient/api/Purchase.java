/* Stand-in (stubs/) for the store billing library: a purchase of one product. Only a test's own call makes one. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final long purchaseTime;
    private final boolean autoRenewing;
    boolean acknowledged;

    public Purchase(String productId, long purchaseTime, boolean autoRenewing) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    public List<String> b() {
        return Collections.singletonList(productId);
    }

    // 1 = purchased.
    public int c() {
        // This is fixed in the stub, while the billing library can also report a purchase as
        // pending.
        return 1;
    }

    public long d() {
        return purchaseTime;
    }

    public String e() {
        return productId + ":" + purchaseTime;
    }

    public boolean g() {
        return acknowledged;
    }

    public boolean h() {
        return autoRenewing;
    }
}
