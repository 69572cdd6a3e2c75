/*
 * Subscribes the device to Firebase Cloud Messaging topics built from profile values: gender,
 * city, and each good-job and skill id. As a SuspendLambda, create copies the captured values into
 * a fresh instance and invokeSuspend does the work. The body has no suspension points, so one
 * invoke call runs it to completion and returns Unit. The subscribe and unsubscribe calls are
 * fired without waiting on their results, so failures are not seen here.
 */
package app.profile;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.rendaren.estekhdam.fragments.home.ProfileFragment$fireBaseSubscribe$1", f = "ProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class FireBaseSubscribeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // May be null or empty, in which case gender topics are left untouched.
    public final String gender;
    public final int cityId;
    // Each element becomes a good_jobs_ topic; an empty list subscribes to none.
    public final List<Integer> goodJobIds;
    public final List<Integer> skillIds;

    public FireBaseSubscribeJob(String gender,int cityId,List<Integer> goodJobIds,List<Integer> skillIds,Continuation<? super FireBaseSubscribeJob> continuation){
        // Arity 2 matches Function2, taking the scope and the completion.
        super(2,(Continuation)continuation);
        this.gender=gender;
        this.cityId=cityId;
        this.goodJobIds=goodJobIds;
        this.skillIds=skillIds;
    }
    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation){
        // The scope is ignored; only the captured fields and the new continuation are carried
        // over.
        return (Continuation<Unit>)(Continuation)new FireBaseSubscribeJob(gender,cityId,goodJobIds,skillIds,(Continuation<? super FireBaseSubscribeJob>) continuation);
    }
    @Override
    public final Object invokeSuspend(Object result){
        // Rethrows if the resume value holds a failure; otherwise the value is unused.
        ResultKt.throwOnFailure(result);
        String gender=this.gender;
        // Gender topics are only switched when a gender is known.
        if(gender!=null&&gender.length()!=0){
            FirebaseMessaging messaging;
            String topicSubscription;
            // "آقا" and "1" are treated alike. For them gender_1 is subscribed and gender_0
            // unsubscribed; every other gender gets the reverse.
            if(!Intrinsics.areEqual(this.gender,"آقا")&&!Intrinsics.areEqual(this.gender,"1")){
                FirebaseMessaging.getInstance().subscribeToTopic("gender_0");
                messaging= FirebaseMessaging.getInstance();
                topicSubscription ="gender_1";
            }else{
                FirebaseMessaging.getInstance().subscribeToTopic("gender_1");
                messaging = FirebaseMessaging.getInstance();
                topicSubscription ="gender_0";
            }
            // Drops the opposite gender topic so only one of gender_0 and gender_1 stays
            // subscribed.
            messaging.unsubscribeFromTopic(topicSubscription);
        }
        // The city topic is always subscribed, even without a gender. For example, cityId 12 gives
        // "city_id_12".
        FirebaseMessaging.getInstance().subscribeToTopic(Intrinsics.stringPlus("city_id_",new Integer(cityId)));
        Iterator iterator=goodJobIds.iterator();
        int intValue;
        while(iterator.hasNext()){
            // For example, id 7 subscribes to "good_jobs_7" and logs it under tag "TAG".
            intValue=((Number)iterator.next()).intValue();
            FirebaseMessaging.getInstance().subscribeToTopic(Intrinsics.stringPlus("good_jobs_",new Integer(intValue)));
            Log.i("TAG",Intrinsics.stringPlus("fireBaseSubscribe: good_jobs_",new Integer(intValue)));
        }
        Iterator iterator1=skillIds.iterator();
        while(iterator1.hasNext()){
            intValue=((Number)iterator1.next()).intValue();
            // Same pattern as above with the skills_ prefix, so skill id 3 gives "skills_3".
            FirebaseMessaging.getInstance().subscribeToTopic(Intrinsics.stringPlus("skills_",new Integer(intValue)));
            Log.i("TAG",Intrinsics.stringPlus("fireBaseSubscribe: skills_",new Integer(intValue)));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope,Object completion){
        // Each invoke builds a fresh copy and runs it at once, passing Unit as the resume value.
        return ((FireBaseSubscribeJob) (Continuation) create((CoroutineScope)scope,(Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
