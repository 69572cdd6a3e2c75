/*
 * Forwards each MeasurementApi call to the wrapped MeasurementClient, mostly by queueing a task on
 * client.executor. The void methods return as soon as the task is queued. Each getter creates its
 * receiver before queueing the task and reads it only after execute, so the task has somewhere to
 * put its answer. The getters differ in the task code and in the number passed to getString or
 * getBundle, which ranges from 50 in c to 10000 in i. When no usable value comes back, e, f, i and
 * zzb substitute an empty list, an empty map, 25 or a random long.
 */
package app.measurement;

import android.os.Bundle;

import e4.ConditionalPropertiesTask;
import e4.CallTask;
import e4.ValueTask;
import e4.UserPropertiesTask;
import e4.MaxUserPropertiesTask;
import e4.BundleReceiver;
import e4.MeasurementClient;

import j4.MeasurementApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Every method except k wraps the delegate in a task object and passes it to client.executor. The
 * getters then read their result back from a fresh BundleReceiver.
 */
public final class MeasurementProxy implements MeasurementApi
{

    /**
     * The only state, shared by every method; k calls it directly while the rest reach its
     * executor.
     */
    public final MeasurementClient delegate;

    public MeasurementProxy(MeasurementClient delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void a(String value)
    {
        MeasurementClient client = delegate;
        // A null delegate fails here with NullPointerException, before any task is built or
        // queued.
        Objects.requireNonNull(client);
        // a and g build the same task type and differ only in the trailing int: 0 here, 1 in g.
        CallTask task = new CallTask(client, value, 0);
        client.executor.execute(task);
    }

    @Override
    public final void b(String first, String second, Bundle bundle)
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        ConditionalPropertiesTask task = new ConditionalPropertiesTask(client, first, second, bundle);
        client.executor.execute(task);
    }

    @Override
    public final String c()
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        // The ValueTask code picks which value the getter asks for: c uses 1, d 4, h 0, zzb 2 and
        // zzj 3.
        ValueTask task = new ValueTask(client, receiver, 1);
        client.executor.execute(task);
        // c passes 50 to getString, the smallest number of any getter here.
        return receiver.getString(50);
    }

    @Override
    public final String d()
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        ValueTask task = new ValueTask(client, receiver, 4);
        client.executor.execute(task);
        return receiver.getString(500);
    }

    @Override
    public final List e(String first, String second)
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        // The same task class as in b, but this constructor takes the receiver in place of a
        // Bundle, so the task has somewhere to write its result.
        ConditionalPropertiesTask task = new ConditionalPropertiesTask(client, first, second, receiver);
        client.executor.execute(task);
        // resultOf yields a List or null. A null is mapped to an empty list below, so callers
        // never see null.
        List list = (List)BundleReceiver.resultOf(receiver.getBundle(5000), java.util.List.class);
        if(list != null)
        {
            return list;
        } else
        {
            return Collections.emptyList();
        }
    }

    @Override
    public final Map f(String first, String second, boolean flag)
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        UserPropertiesTask task = new UserPropertiesTask(client, first, second, flag, receiver);
        client.executor.execute(task);
        Bundle bundle = receiver.getBundle(5000);
        // A null bundle (no answer) and an empty one both give the immutable empty map.
        if(bundle == null || bundle.size() == 0)
        {
            return Collections.emptyMap();
        } else
        {
            // Sized to the bundle, though the filter below may keep fewer entries. For example,
            // {a: 1.5 as Double, b: 2 as Integer, c: "x"} yields {a, c}, because an Integer is not
            // a Long.
            HashMap map = new HashMap(bundle.size());
            for(String key : bundle.keySet())
            {
                Object value = bundle.get(key);
                // Only double, long and string values are copied.
                if(value instanceof Double || value instanceof Long || value instanceof String)
                {
                    map.put(key, value);
                }
            }

            return map;
        }
    }

    @Override
    public final void g(final String value)
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        CallTask task = new CallTask(client, value, 1);
        client.executor.execute(task);
    }

    @Override
    public final String h()
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        ValueTask task = new ValueTask(client, receiver, 0);
        client.executor.execute(task);
        return receiver.getString(500);
    }

    @Override
    public final int i(String value)
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        MaxUserPropertiesTask task = new MaxUserPropertiesTask(client, value, receiver);
        client.executor.execute(task);
        // i passes 10000 to getBundle, the largest number in this class.
        Integer result = (Integer)BundleReceiver.resultOf(receiver.getBundle(10000), java.lang.Integer.class);
        if(result == null)
        {
            // 25 is returned whenever no Integer could be read from the bundle.
            return 25;
        } else
        {
            return result.intValue();
        }
    }

    @Override
    public final void j(final Bundle bundle)
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        // This CallTask constructor takes the Bundle alone, with no trailing int.
        CallTask task = new CallTask(client, bundle);
        client.executor.execute(task);
    }

    @Override
    public final void k(String first, String second, final Bundle bundle)
    {
        // Runs on the calling thread, so any work or exception in logEvent reaches the caller
        // directly.
        delegate.logEvent(first, second, bundle);
    }

    @Override
    public final long zzb()
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        ValueTask task = new ValueTask(client, receiver, 2);
        client.executor.execute(task);
        Long result = (Long)BundleReceiver.resultOf(receiver.getBundle(500), java.lang.Long.class);
        if(result == null)
        {
            // When no Long comes back, this returns a random value seeded from both clocks plus
            // the incremented client.eventIdCount. client.eventIdCount therefore grows on every fallback.
            Random random = new Random(System.nanoTime() ^ System.currentTimeMillis());
            // The pre-increment happens first, so the first fallback adds 1 to the random value,
            // the second 2, and so on.
            return random.nextLong() + ++client.eventIdCount;
        } else
        {
            return result.longValue();
        }
    }

    @Override
    public final String zzj()
    {
        MeasurementClient client = delegate;
        Objects.requireNonNull(client);
        BundleReceiver receiver = new BundleReceiver();
        ValueTask task = new ValueTask(client, receiver, 3);
        client.executor.execute(task);
        // zzj is shaped like h and d and differs only in task code 3.
        return receiver.getString(500);
    }
}
