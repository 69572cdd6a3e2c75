/*
 * Starts a request for the skill list from a coroutine. invoke and create build new instances that
 * share the owner. invokeSuspend fetches the owner's view model repository, queues getSkills with
 * a SkillsCallback on that repository and returns Unit without waiting. The reply is handled only
 * by that callback, so nothing here sees the skills.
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

@DebugMetadata(c = "com.rendaren.estekhdam.fragments.profile.EditProfileJobPreferenceFragment$observers$1$2", f = "EditProfileJobPreferenceFragment.kt", l = {}, m = "invokeSuspend")
public final class SkillsLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Source of the view model and its repository, read when invokeSuspend runs.
    public final ProfileJobPreferenceFragment owner;

    public SkillsLoadJob(ProfileJobPreferenceFragment jobPreferenceFragment, Continuation<? super SkillsLoadJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = jobPreferenceFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance with the given continuation and runs it at once. The receiver
        // argument scope is ignored.
        SkillsLoadJob skillsLoadJob = new SkillsLoadJob(this.owner, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        skillsLoadJob.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SkillsLoadJob(this.owner, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // A failed resume result rethrows here, and no request is queued.
        ResultKt.throwOnFailure(result);
        ProfileRepository repository = this.owner.getViewModel().repository;
        // The double cast only adapts the callback's declared type. The same SkillsCallback object
        // is passed to enqueue, which returns at once.
        repository.api.getSkills().enqueue((Callback<ServerResponseModel<List<SkillModel>>>) (Callback) new SkillsCallback(repository));
        return Unit.INSTANCE;
    }
}
