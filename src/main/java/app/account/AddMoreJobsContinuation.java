package app.account;

/**
 * Suspend body of MyJobsFragment's addMoreJobs coroutine; calls
 * {@code loadJobs(false)} on the fragment.
 */
@q7.e_2(c = "com.rendaren.estekhdam.fragments.MyJobsFragment$addMoreJobs$1", f = "MyJobsFragment.kt", l = {}, m = "invokeSuspend")
public final class AddMoreJobsContinuation extends q7.i_2 implements t7.c_2 {

    // Fragment whose loadJobs(false) every run of this body calls.
    public final MyJobsFragment owner;

    // Runs the same body as invokeSuspend directly: loadJobs(false), then returns the unit value.
    @Override
    public Object c(Object p1, Object p2) {
        MyJobsFragment owner;
        o7.d_2 continuation = (o7.d_2) p2;
        new AddMoreJobsContinuation(owner = this.owner, continuation);
        l7.j_2 unit = l7.j_2.a;
        a.c_2.i(unit);
        int i = MyJobsFragment.ZERO;
        owner.loadJobs(false);
        return unit;
    }

    // The body has no suspension point, so one call finishes it and loads jobs exactly once.
    @Override
    public final Object invokeSuspend(Object obj) {
        a.c_2.i(obj);
        MyJobsFragment owner = this.owner;
        int i = MyJobsFragment.ZERO;
        owner.loadJobs(false);
        return l7.j_2.a;
    }

    public AddMoreJobsContinuation(MyJobsFragment owner, o7.d_2<? super AddMoreJobsContinuation> continuation) {
        super(2, (o7.d_2) continuation);
        this.owner = owner;
    }

    // Each new instance is bound to the same fragment, so each start of the coroutine loads jobs
    // once.
    @Override
    public final o7.d_2<l7.j_2> create(Object obj, o7.d_2<?> continuation) {
        MyJobsFragment owner = this.owner;
        AddMoreJobsContinuation created;
        created = new AddMoreJobsContinuation(owner, (o7.d_2) continuation);
        return (o7.d_2<l7.j_2>) (o7.d_2) created;
    }
}
