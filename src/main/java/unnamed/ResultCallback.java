/*
 * Reports a typed result: success with a value, or failure with that value, an integer code and a
 * message.
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFail(T t, int code, String error);
}
