/* Stand-in (stubs/) for the store billing library: the billing client. It connects at once, lists
 * the products asked for with the prices of its own small catalog and answers unpaid: a purchase
 * flow ends cancelled, and no purchase exists unless a test's own call adds one. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class a_2 {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;
    private static final Map<String, String> catalog = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    static {
        catalog.put("abo001monat", "1,49 €");
        catalog.put("abo006monate", "6,99 €");
        catalog.put("abo012monate", "11,99 €");
        catalog.put("einmalabomon", "1,99 €");
        catalog.put("einmalabojahr", "14,99 €");
    }

    private final t0.f_2 purchasesListener;
    private boolean ready;

    private a_2(t0.f_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Only for tests: the store now owns this purchase for the user. */
    public static void addTestPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /** Only for tests: the store owns nothing again. */
    public static void removeTestPurchases() {
        purchases.clear();
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private t0.f_2 listener;

        // Pending purchases are always allowed here.
        public Builder b() {
            return this;
        }

        public Builder c(t0.f_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    public void h(t0.d_2 listener) {
        // Connects at once and calls the listener before returning, unlike the billing library,
        // whose connection comes up asynchronously.
        ready = true;
        listener.a(new d_2(OK));
    }

    public boolean c() {
        return ready;
    }

    public void b() {
        ready = false;
    }

    public void f(f_2 params, t0.e_2 listener) {
        if (!ready) {
            listener.a(new d_2(SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        List<e_2> details = new ArrayList<>();
        for (f_2.b_2 product : params.products) {
            String price = catalog.get(product.productId);
            if (price != null) {
                details.add(new e_2(product.productId, price));
            }
        }
        listener.a(new d_2(OK), details);
    }

    public void g(t0.h_2 params, t0.f_2 listener) {
        listener.a(new d_2(ready ? OK : SERVICE_DISCONNECTED), new ArrayList<>(purchases));
    }

    // The flow ends as if the user had cancelled it; nothing is bought.
    public d_2 d(Activity activity, c_2 params) {
        d_2 result = new d_2(ready ? USER_CANCELED : SERVICE_DISCONNECTED);
        purchasesListener.a(result, null);
        return result;
    }

    public void a(t0.a_2 params, t0.b_2 listener) {
        for (Purchase purchase : purchases) {
            if (purchase.e().equals(params.token)) {
                purchase.acknowledged = true;
                listener.a(new d_2(OK));
                return;
            }
        }
        listener.a(new d_2(ITEM_NOT_OWNED));
    }
}
