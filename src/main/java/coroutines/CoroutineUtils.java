/*
 * Starts Kotlin coroutines by wrapping a continuation with its context's interceptor and resuming
 * it with Unit through resumeCancellableWith. The public overloads differ in what they start: an
 * existing continuation, a suspend lambda, or a suspend lambda with a receiver and an optional
 * onCancellation callback. If anything throws while starting, the completion continuation is
 * resumed with that failure and the throwable is rethrown unchanged.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class CoroutineUtils {

    /**
     * Resumes the completion with the given exception and then rethrows it.
     */
    private static void resumeWithException(Continuation<?> completion, Throwable e) {
        completion.resumeWith(ResultKt.createFailure(e));
        // sneakyThrow throws by itself; the throw keyword here only tells the compiler that the
        // method cannot continue.
        throw sneakyThrow(e);
    }

    public static final void startCoroutineUndispatched(@NotNull Continuation<? super Unit> $this$startCoroutineUndispatched, @NotNull Continuation<?> completion) {
        try {
            // intercepted wraps the continuation with the ContinuationInterceptor from its
            // context.
            Continuation undispatchedCompletion = IntrinsicsKt.intercepted($this$startCoroutineUndispatched);
            // No onCancellation handler.
            DispatchedContinuationKt.resumeCancellableWith(undispatchedCompletion, Unit.INSTANCE, null);
        } catch (Throwable var7) {
            resumeWithException(completion, var7);
        }

    }

    public static final <T> void startCoroutineCancellable(@NotNull Function1<? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable, @NotNull Continuation<? super T> completion) {
        try {
            // createCoroutineUnintercepted builds the coroutine from the lambda and the completion
            // without starting it; it begins only when resumed on the next line.
            Continuation undispatchedCompletion = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellable, completion));
            DispatchedContinuationKt.resumeCancellableWith(undispatchedCompletion, Unit.INSTANCE, null);
        } catch (Throwable var7) {
            resumeWithException(completion, var7);
        }

    }

    public static final <R, T> void startCoroutineCancellable(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable, R receiver, @NotNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation undispatchedCompletion = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellable, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(undispatchedCompletion, Unit.INSTANCE, onCancellation);
        } catch (Throwable var9) {
            resumeWithException(completion, var9);
        }

    }

    /**
     * Default-argument variant: bit 4 of {@code mask} drops {@code onCancellation}.
     */
    public static void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // The bit with value 4 marks onCancellation as not passed. A mask of 4 or 5 clears it, and
        // a mask of 3 keeps it; marker is not read.
        if ((mask & 4) != 0) {
            onCancellation = (Function1)null;
        }

        startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast a no-op, so checked exceptions escape without a throws
        // clause.
        throw (T) thrown;
    }
}
