/* Stand-in (stubs/): interface that app.session.BaseSession implements; nothing to do. */
package c4;

public interface j_2 {
}
