/*
 * Declares a single callback, onProcess, taking no arguments and returning nothing.
 */
package unnamed;

public interface ProcessCallback {
    public void onProcess();
}
