package lib.framework.core.util.callback;

/**
 * Receives the result of a piece of work, with an extra value beside it.
 */
public interface Callback {
    /**
     * The meaning of the returned value is left to each caller and receiver.
     */
    Object onResult(Object result, Object extra);
}
