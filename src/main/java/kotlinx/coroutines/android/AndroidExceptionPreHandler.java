/*
 * Passes each uncaught coroutine exception, on API 26 and 27, to Thread's uncaught-exception
 * pre-handler, which it finds by reflection. On other API levels it does nothing with the
 * exception.
 */
package kotlinx.coroutines.android;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * The constructor registers it under CoroutineExceptionHandler.Key, so it fills the
 * exception-handler slot of a coroutine context. The cache field is volatile, so a lookup written
 * by one thread is seen by the others.
 */
public final class AndroidExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the lookup has run, afterwards the found method or null
    private volatile Object _preHandler = this;

    public AndroidExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    public void handleException(CoroutineContext context, Throwable th) throws IllegalAccessException, InvocationTargetException {
        Method method;
        // Only on API 26 and 27; on other levels the throwable is not forwarded.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            // Read once into a local, so a concurrent write cannot change the value between the
            // check and the cast.
            Object obtain = this._preHandler;
            if (obtain != this) {
                method = (Method) obtain;
            } else {
                try {
                    // A missing method, or one that is not public static, is cached as null, so
                    // the reflective lookup runs only once. Concurrent first calls may each look
                    // it up.
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    int modifiers = method.getModifiers();
                    if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                        method = null;
                    }
                } catch (Throwable th2) {
                    method = null;
                }
                this._preHandler = method;
            }
            // Any pre-handler found receives the throwable on the current thread; exceptions from
            // invoke propagate to the caller.
            Object invoke = method != null ? method.invoke(null, new Object[0]) : null;
            // A null result, or one that is not an UncaughtExceptionHandler, is ignored without
            // error.
            Thread.UncaughtExceptionHandler exceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (exceptionHandler != null) {
                exceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
