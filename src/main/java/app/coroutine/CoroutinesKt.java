/*
 * Exposes the coroutine entry points under one public class by forwarding to CoroutineStartKt and
 * SuspensionMarkersKt. It adds no logic: each method returns the delegate's result unchanged.
 */
package app.coroutine;

import continuation.CoroutineContinuation;
import core.VoidResult;
import functions.TwoArgFunction;

public final class CoroutinesKt extends SuspensionMarkersKt {
    /**
     * The result is not intercepted; pass it to intercepted before resuming if the context's
     * interceptor must apply.
     */
    public static <R, T> CoroutineContinuation<VoidResult> createCoroutine(TwoArgFunction<? super R, ? super CoroutineContinuation<? super T>, ? extends Object> block, R receiver, CoroutineContinuation<? super T> completion) {
        return CoroutineStartKt.createCoroutineUnintercepted(block, receiver, completion);
    }



    public static <T> CoroutineContinuation<T> intercepted(CoroutineContinuation<? super T> c) {
        return CoroutineStartKt.intercepted(c);
    }

    public static Object getCoroutineSuspended() {
        return SuspensionMarkersKt.coroutineSuspended();
    }
}
