package lib.base.framework.tools.func;

/**
 * A function handed to another part to call back.
 */
public interface Callback<A, R> {
    R apply(A arg);
}
