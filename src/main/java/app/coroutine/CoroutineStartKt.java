/*
 * Builds a coroutine state machine around a two-argument block and resolves a continuation to its
 * intercepted form. createCoroutineUnintercepted first passes the completion through
 * CoroutineProbes, then either asks a ContinuationBase block to create its own continuation or
 * wraps the block in an anonymous continuation. The wrapper's label field drives resumption: the
 * first resume runs the block, the second passes its result through, and any later resume throws.
 * The wrapper type depends on the completion's context: RestrictedContinuation for the empty
 * context, InterceptableContinuation otherwise. intercepted gives a caller the continuation that
 * should actually be resumed.
 */
package app.coroutine;

import continuation.CoroutineContinuation;
import continuation.EmptyExecutionContext;
import continuation.ExecutionContext;

import core.ResultChecks;
import core.VoidResult;

import coroutinesupport.ContinuationBase;
import coroutinesupport.CoroutineProbes;
import coroutinesupport.InterceptableContinuation;
import coroutinesupport.RestrictedContinuation;

import functions.TwoArgFunction;

import runtime.FunctionTypes;

class CoroutineStartKt {
    public static <R, T> CoroutineContinuation<VoidResult> createCoroutineUnintercepted(TwoArgFunction<? super R, ? super CoroutineContinuation<? super T>, ? extends Object> block, R receiver, CoroutineContinuation<? super T> completion) {
        CoroutineContinuation probeCompletion = CoroutineProbes.probeCoroutineCreated(completion);
        // A block that is already a ContinuationBase builds its own state machine, so no wrapper
        // is made.
        if (block instanceof ContinuationBase) {
            return ((ContinuationBase)block).create(receiver, probeCompletion);
        } else {
            ExecutionContext context = probeCompletion.getContext();
            // Example: a completion whose context is EmptyExecutionContext.INSTANCE gets the
            // restricted wrapper; a completion with any other context gets the interceptable
            // wrapper, which keeps the context.
            return context == EmptyExecutionContext.INSTANCE ? (CoroutineContinuation) (new RestrictedContinuation(probeCompletion) {
                private int label;

                @Override
                protected Object invokeSuspend(Object result) {
                    switch (this.label) {
                        case 0:
                            // The label advances before throwOnFailure and the block call, so a
                            // later resume reaches case 1 even if this step throws.
                            this.label = 1;
                            ResultChecks.throwOnFailure(result);
                            // The wrapper passes itself as the block's continuation, so a block
                            // that suspends later resumes this object in state 1.
                            result = ((TwoArgFunction) FunctionTypes.castToArity(block, 2)).invoke(receiver, this);

                            return result;
                        case 1:
                            // Example: resume 1 runs the block (label 0 to 1), resume 2 returns
                            // its result (1 to 2), and resume 3 hits the default branch.
                            this.label = 2;
                            ResultChecks.throwOnFailure(result);
                            return result;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                }
            }) : (CoroutineContinuation) (new InterceptableContinuation(probeCompletion, context) {
                private int label;


                @Override
                protected Object invokeSuspend(Object result) {
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultChecks.throwOnFailure(result);
                            // Same three-state sequence as the restricted wrapper above; only the
                            // base class and its context handling differ.
                            result = ((TwoArgFunction) FunctionTypes.castToArity(block, 2)).invoke(receiver, this);

                            return result;
                        case 1:
                            this.label = 2;
                            ResultChecks.throwOnFailure(result);
                            return result;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }

                }
            });
        }
    }

    /**
     * Returns the continuation that should be resumed: the interceptor's replacement when one
     * exists, otherwise the argument itself.
     */
    public static <T> CoroutineContinuation<T> intercepted(CoroutineContinuation<? super T> continuation) {
        InterceptableContinuation impl;
        if (continuation instanceof InterceptableContinuation) {
           impl = (InterceptableContinuation)continuation;
        } else {
            impl = null;
        }

        if (impl != null) {
            CoroutineContinuation interceptedContinuation = impl.intercepted();
            // A null from intercepted() means no replacement, so control falls through to
            // returning the original continuation.
            if (interceptedContinuation != null) {
                return interceptedContinuation;
            }
        }

        return (CoroutineContinuation<T>) continuation;
    }
}
