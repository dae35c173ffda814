package utils;

/**
 * Receives the result of an asynchronous control service call.
 */
public interface Callback<T> extends util.Callback<T> {
}
