/*
 * Queues another getSkills request through the owner's repository, so SkillsCallback receives a
 * new reply. Each invoke or create yields a new job for the same owner. invokeSuspend has no
 * suspension point: it sends the request in one step and returns Unit before the reply comes back.
 */
package app.profile.contactinfo;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SkillModel;

import java.util.List;

import retrofit2.Callback;

import app.remote.ProfileRepository;
import app.remote.SkillsCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rendaren.estekhdam.fragments.profile.EditProfileJobPreferenceFragment$observers$3$1", f = "EditProfileJobPreferenceFragment.kt", l = {}, m = "invokeSuspend")
public final class SkillsRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // The owner supplies getViewModel, whose repository holds the api and is passed to the
    // callback.
    public final ProfileJobPreferenceFragment owner;

    public SkillsRefreshJob(ProfileJobPreferenceFragment jobPreferenceFragment, Continuation<? super SkillsRefreshJob> continuation) {
        // Arity 2 fits the Function2 pair of scope and continuation.
        super(2, (Continuation) continuation);
        this.owner = jobPreferenceFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh copy with the given continuation straight away. The receiver argument scope
        // is ignored.
        SkillsRefreshJob skillsRefreshJob = new SkillsRefreshJob(this.owner, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        skillsRefreshJob.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SkillsRefreshJob(this.owner, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Stops with the resumed failure, if any, before the request is built.
        ResultKt.throwOnFailure(result);
        // A null view model or repository makes this step or the next throw before anything is
        // sent.
        ProfileRepository repository = this.owner.getViewModel().repository;
        repository.api.getSkills().enqueue((Callback<ServerResponseModel<List<SkillModel>>>) (Callback) new SkillsCallback(repository));
        return Unit.INSTANCE;
    }
}
