/* Stand-in (stubs/): base class of app.session.BaseSession; nothing to do. */
package c4;

public abstract class u_2 {
}
