/*
 * Abstract u_2 and j_2 base; the public constructor does not keep its d_2 argument.
 */
package app.session;

import c4.j_2;
import c4.u_2;

import v3.d_2;

public abstract class BaseSession extends u_2 implements j_2 {
    public BaseSession(d_2 session) {
        this();
    }

    private BaseSession() {}
}
