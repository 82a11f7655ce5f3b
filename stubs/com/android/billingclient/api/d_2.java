/* Stand-in (stubs/) for the store billing library: the result of a billing call; 0 is OK. */
package com.android.billingclient.api;

public final class d_2 {
    private final int responseCode;

    public d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
