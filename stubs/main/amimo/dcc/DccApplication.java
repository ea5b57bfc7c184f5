/*
 * Stand-in for the loader of the dex-to-C tool's native library (not served): the real one loads the library that
 * holds the bodies of the app's native methods. Those bodies are written in their own classes here, so there is
 * nothing to load.
 */
package amimo.dcc;

public final class DccApplication {
    private DccApplication() {
    }

    public static void initDcc() {
    }
}
