/* Stand-in (stubs/): the session type app.session.BaseSession is built with; nothing to do. */
package v3;

public interface d_2 {
}
