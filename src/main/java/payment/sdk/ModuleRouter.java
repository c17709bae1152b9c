package payment.sdk;

import java.lang.reflect.Method;

/** Calls a static method of a module that may be absent from the app, by class and method name. */
public class ModuleRouter {
    public static Object invoke(String className, String methodName, Object[] args) throws Exception {
        for (Method m : Class.forName(className).getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
