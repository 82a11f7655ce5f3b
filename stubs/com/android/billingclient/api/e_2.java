/* Stand-in (stubs/) for the store billing library: the details of one product: its id and its offers with their prices. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class e_2 {
    private final String productId;
    private final List<d_2> offers;

    e_2(String productId, String price) {
        this.productId = productId;
        this.offers = Collections.singletonList(new d_2(productId + "-offer", price));
    }

    public String b() {
        return productId;
    }

    public List<d_2> d() {
        return offers;
    }

    /** An offer: its token and its pricing phases. */
    public static final class d_2 {
        private final String token;
        private final c_2 phases;

        d_2(String token, String price) {
            this.token = token;
            this.phases = new c_2(price);
        }

        public String a() {
            return token;
        }

        public c_2 b() {
            return phases;
        }
    }

    /** The pricing phases of an offer; here a single phase. */
    public static final class c_2 {
        private final List<b_2> list;

        c_2(String price) {
            list = Collections.singletonList(new b_2(price));
        }

        public List<b_2> a() {
            return list;
        }
    }

    /** One pricing phase with its formatted price. */
    public static final class b_2 {
        private final String price;

        b_2(String price) {
            this.price = price;
        }

        public String a() {
            return price;
        }
    }
}
