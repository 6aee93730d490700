// Stands in for the Google Mobile Ads SDK's reflection helper (looks a static method up by class
// and method name). A class or method that is not there gives null.
package app.core;

import java.lang.reflect.Method;

public class ReflectionHelper {
    public Method findMethod(String className, String methodName) {
        try {
            return Class.forName(className).getMethod(methodName);
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            return null;
        }
    }
}
