/* Stand-in (stubs/) for the store billing library: the parameters of a purchase query: the product type. */
package t0;

public final class h_2 {
    final String type;

    private h_2(String type) {
        this.type = type;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String type;

        public Builder b(String type) {
            this.type = type;
            return this;
        }

        public h_2 a() {
            return new h_2(type);
        }
    }
}
