package shared.framework.core.reflect;

import java.lang.reflect.Method;

import lib.framework.base.tools.log.PushLog;

/**
 * Calls a public method by name, for methods that not every Android version has.
 */
public class ReflectUtil {

    /**
     * Invokes className's public method methodName(types) on target; returns its result, or null
     * when the class or method is missing or the call fails.
     */
    public static Object invokeMethod(String className, String methodName, Object target, Class<?>[] types,
                                      Object... args) {
        try {
            // getMethod finds public methods only, inherited ones included; types must match the
            // declared parameter types exactly.
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            PushLog.error("reflect", e);
            // A void method, or one that returns null, gives null too, so callers cannot tell
            // those results from a failure.
            return null;
        }
    }
}
