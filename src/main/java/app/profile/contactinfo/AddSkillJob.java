/*
 * Sends one add-skill request from a coroutine. invoke and create each build a new instance that
 * copies owner and name, and invokeSuspend does the work in a single step with no suspension
 * point. The token and view model are read from the owner when invokeSuspend runs, not when the
 * job is built, so they reflect the owner's state at that moment. The request is queued and the
 * method returns Unit at once, before any reply arrives.
 */
package app.profile.contactinfo;

import com.rendaren.estekhdam.model.NameModel;

import java.util.Objects;

import app.remote.ProfileRepository;
import app.remote.AddSkillCallback;
import app.viewmodel.ProfileViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body that posts a new skill with this job's name and the owner's token. AddSkillCallback
 * on the repository handles the reply, and nothing is returned from it.
 */
@DebugMetadata(c = "com.rendaren.estekhdam.fragments.profile.EditProfileJobPreferenceFragment$observers$2$2$1", f = "EditProfileJobPreferenceFragment.kt", l = {}, m = "invokeSuspend")
public final class AddSkillJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Skill name sent as the body of the request, wrapped in a NameModel.
    public final String name;
    public final ProfileJobPreferenceFragment owner;

    public AddSkillJob(ProfileJobPreferenceFragment jobPreferenceFragment, String str, Continuation<? super AddSkillJob> continuation) {
        // Arity 2 matches Function2: a receiver and a continuation.
        super(2, (Continuation) continuation);
        this.owner = jobPreferenceFragment;
        this.name = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh copy that carries the same owner and name. The receiver argument scope is
        // ignored.
        AddSkillJob addSkillJob = new AddSkillJob(this.owner, this.name, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        addSkillJob.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AddSkillJob(this.owner, this.name, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so no request is sent in that
        // case.
        ResultKt.throwOnFailure(result);
        ProfileViewModel viewModel = this.owner.getViewModel();
        String token = this.owner.getToken();
        NameModel nameModel = new NameModel(this.name);
        Objects.requireNonNull(viewModel);
        // Fails fast with an exception when the owner has no token, before any request is built.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(nameModel, "nameModel");
        ProfileRepository repository = viewModel.repository;
        Objects.requireNonNull(repository);
        // enqueue runs the call asynchronously, so this line returns before the callback fires.
        repository.api.addSkill(token, nameModel).enqueue(new AddSkillCallback(repository));
        return Unit.INSTANCE;
    }
}
