/*
 * Reports success with no value, or failure with only a message.
 */
package unnamed;

public interface SimpleCallback {
    void onSuccess();

    void onFail(String error);
}
