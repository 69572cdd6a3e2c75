package app.measurement;

import android.os.Bundle;

import e4.b1_2;
import e4.d1_2;
import e4.f1_2;
import e4.g1_2;
import e4.h1_2;
import e4.n0_2;
import e4.o1_2;

import j4.v4_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Every method except k wraps the delegate in a task object and passes it to client.a_5. The
 * getters then read their result back from a fresh n0_2 receiver.
 */
public final class MeasurementProxy implements v4_2
{

    public final o1_2 delegate;

    public MeasurementProxy(o1_2 delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void a(String value)
    {
        o1_2 client = delegate;
        // A null delegate fails here with NullPointerException before any task is created.
        Objects.requireNonNull(client);
        d1_2 task = new d1_2(client, value, 0);
        client.a_5.execute(task);
    }

    @Override
    public final void b(String first, String second, Bundle bundle)
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        b1_2 task = new b1_2(client, first, second, bundle);
        client.a_5.execute(task);
    }

    @Override
    public final String c()
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        f1_2 task = new f1_2(client, receiver, 1);
        client.a_5.execute(task);
        // Passes 50 where the other string getters pass 500.
        return receiver.H((long)50);
    }

    @Override
    public final String d()
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        f1_2 task = new f1_2(client, receiver, 4);
        client.a_5.execute(task);
        return receiver.H((long)500);
    }

    @Override
    public final List e(String first, String second)
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        b1_2 task = new b1_2(client, first, second, receiver);
        client.a_5.execute(task);
        // A null result becomes an empty list, so callers never get null.
        List list = (List)n0_2.c1(receiver.D(5000), java.util.List.class);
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
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        g1_2 task = new g1_2(client, first, second, flag, receiver);
        client.a_5.execute(task);
        Bundle bundle = receiver.D(5000);
        // A null or empty bundle gives the shared immutable empty map.
        if(bundle == null || bundle.size() == 0)
        {
            return Collections.emptyMap();
        } else
        {
            // The map is sized to the bundle, but entries of other types are dropped, so it can
            // end up smaller.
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
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        d1_2 task = new d1_2(client, value, 1);
        client.a_5.execute(task);
    }

    @Override
    public final String h()
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        f1_2 task = new f1_2(client, receiver, 0);
        client.a_5.execute(task);
        return receiver.H((long)500);
    }

    @Override
    public final int i(String value)
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        h1_2 task = new h1_2(client, value, receiver);
        client.a_5.execute(task);
        Integer result = (Integer)n0_2.c1(receiver.D(10000), java.lang.Integer.class);
        if(result == null)
        {
            // Falls back to 25 when the receiver yields no Integer.
            return 25;
        } else
        {
            return result.intValue();
        }
    }

    @Override
    public final void j(final Bundle bundle)
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        d1_2 task = new d1_2(client, bundle);
        client.a_5.execute(task);
    }

    @Override
    public final void k(String first, String second, final Bundle bundle)
    {
        // Unlike the other methods, this calls the delegate directly on this thread and skips the
        // null check.
        delegate.c(first, second, bundle);
    }

    @Override
    public final long zzb()
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        f1_2 task = new f1_2(client, receiver, 2);
        client.a_5.execute(task);
        Long result = (Long)n0_2.c1(receiver.D(500), java.lang.Long.class);
        if(result == null)
        {
            // When no Long comes back, this returns a random value seeded from both clocks plus
            // the incremented client.c. client.c therefore grows on every fallback.
            Random random = new Random(System.nanoTime() ^ System.currentTimeMillis());
            return random.nextLong() + ++client.c;
        } else
        {
            return result.longValue();
        }
    }

    @Override
    public final String zzj()
    {
        o1_2 client = delegate;
        Objects.requireNonNull(client);
        n0_2 receiver = new n0_2();
        f1_2 task = new f1_2(client, receiver, 3);
        client.a_5.execute(task);
        return receiver.H((long)500);
    }
}
