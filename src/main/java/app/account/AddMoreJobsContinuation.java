/*
 * Runs a one-step coroutine body that reloads the owning fragment's jobs with loadJobs(false).
 * create makes a new instance bound to the same fragment for each launch. invokeSuspend then
 * rethrows a failed result before making the call. invoke reaches the same call without suspending
 * and returns Unit.
 */
package app.account;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend body of MyJobsFragment's addMoreJobs coroutine; calls
 * {@code loadJobs(false)} on the fragment.
 */
@DebugMetadata(c = "com.rendaren.estekhdam.fragments.MyJobsFragment$addMoreJobs$1", f = "MyJobsFragment.kt", l = {}, m = "invokeSuspend")
public final class AddMoreJobsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MyJobsFragment owner;

    @Override
    public Object invoke(Object scope, Object completion) {
        MyJobsFragment owner;
        Continuation continuation = (Continuation) completion;
        new AddMoreJobsContinuation(owner = this.owner, continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        owner.loadJobs(false);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows when the resumed result carries an exception, so loadJobs is
        // never reached after a failure.
        ResultKt.throwOnFailure(result);
        MyJobsFragment owner = this.owner;
        owner.loadJobs(false);
        return Unit.INSTANCE;
    }

    public AddMoreJobsContinuation(MyJobsFragment owner, Continuation<? super AddMoreJobsContinuation> continuation) {
        // Arity 2 matches the two arguments that Function2 takes, the scope and the completion.
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        MyJobsFragment owner = this.owner;
        return (Continuation<Unit>) (Continuation) new AddMoreJobsContinuation(owner, (Continuation) continuation);
    }
}
