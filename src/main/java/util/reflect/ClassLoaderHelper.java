/*
 * Loads a class by name through a reference class's loader, returning null when the class cannot
 * be found.
 */
package util.reflect;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class ClassLoaderHelper {
    public static Class loadClass(Class referenceClass, final String name) {
        try {
            ClassLoader loader = referenceClass.getClassLoader();
            if (loader != null)
                return loader.loadClass(name);

            // A null loader stands for the bootstrap loader, so the lookup falls back to
            // Class.forName inside a privileged block, and any exception there yields null.
            return (Class) AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    try {
                        return Class.forName(name);
                    } catch (Exception e) {
                    }
                    return null;
                }
            });
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
