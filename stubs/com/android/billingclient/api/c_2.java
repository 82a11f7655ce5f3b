/* Stand-in (stubs/) for the store billing library: the parameters of a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

public final class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /**
         * This stub builds with no check; the billing library's build throws when no product
         * details are given.
         */
        public c_2 a() {
            return new c_2(products);
        }
    }

    /** One product of the flow with the offer chosen. */
    public static final class b_2 {
        final e_2 details;
        final String offerToken;

        private b_2(e_2 details, String offerToken) {
            this.details = details;
            this.offerToken = offerToken;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private e_2 details;
            private String offerToken;

            public Builder c(e_2 details) {
                this.details = details;
                return this;
            }

            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public b_2 a() {
                return new b_2(details, offerToken);
            }
        }
    }
}
