/*
 * Coroutine body that asks SuggestFragment for more suggestions. It logs the fragment's current
 * page under the tag "_TAG" and then calls loadSuggestions(false). It has no suspension points, so
 * one resume runs it to the end.
 */
package app.profile;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.rendaren.estekhdam.fragments.home.SuggestFragment$addMoreJobs$1", f = "SuggestFragment.kt", l = {}, m = "invokeSuspend")
public final class SuggestAddMoreJobs extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose page is logged and whose loadSuggestions is called.
    public final SuggestFragment fragment;

    public SuggestAddMoreJobs(SuggestFragment suggestFragment, Continuation<? super SuggestAddMoreJobs> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = suggestFragment;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // Each launch gets a new instance bound to the same fragment.
        return (Continuation<Unit>) (Continuation) new SuggestAddMoreJobs(this.fragment, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs its body immediately with Unit.
        return ((SuggestAddMoreJobs) (Continuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result before logging or loading.
        ResultKt.throwOnFailure(result);
        SuggestFragment suggestFragment = this.fragment;
        // The page is read before loadSuggestions runs, so the log shows the value at call time;
        // for page 3 the message is "addMoreJobs query call: page :3".
        Log.i("_TAG", Intrinsics.stringPlus("addMoreJobs query call: page :", new Integer(suggestFragment.page)));
        // Called with false on this paging path.
        suggestFragment.loadSuggestions(false);
        return Unit.INSTANCE;
    }
}
