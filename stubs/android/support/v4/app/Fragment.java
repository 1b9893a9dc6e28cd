// Stand-in for the Android support library's Fragment (not served here; the served support-v4 r7
// has no getContext()): the framework's Fragment under the support name.
package android.support.v4.app;

/**
 * Unlike this stub, the support Fragment does not extend the framework's Fragment.
 */
public class Fragment extends android.app.Fragment {
}
