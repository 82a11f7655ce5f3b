/* Stand-in (stubs/) for the store billing library: the products a details query asks for. */
package com.android.billingclient.api;

import java.util.List;

public final class f_2 {
    final List<b_2> products;

    private f_2(List<b_2> products) {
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
         * This stub builds with no check; the billing library throws on an empty list, on mixed
         * product types, or on a product without id or type.
         */
        public f_2 a() {
            return new f_2(products);
        }
    }

    /** One product asked for: its id and type. */
    public static final class b_2 {
        final String productId;
        final String type;

        private b_2(String productId, String type) {
            this.productId = productId;
            this.type = type;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String type;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String type) {
                this.type = type;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, type);
            }
        }
    }
}
