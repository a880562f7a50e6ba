/*
 * Keeps one lazily created value per thread behind a soft reference. get calls create when the
 * thread has no value yet or the collector has cleared it, then stores the result for later calls
 * on that thread.
 */
package com.s9.launcher;

import java.lang.ref.SoftReference;

abstract class ThreadSoftCache<T>
{

    private ThreadLocal<SoftReference<T>> cache;

    public ThreadSoftCache()
    {
        cache = new ThreadLocal<>();
    }

    abstract T create();

    public final T get()
    {
        SoftReference<T> softreference = cache.get();
        if (softreference != null)
        {
            T obj1 = softreference.get();
            if (obj1 != null)
            {
                return obj1;
            } else
            {
                T obj = create();
                cache.set(new SoftReference<>(obj));
                return obj;
            }
        } else
        {
            T obj2 = create();
            cache.set(new SoftReference<>(obj2));
            return obj2;
        }
    }

    /**
     * Replaces only the calling thread's value.
     */
    public final void set(T obj)
    {
        cache.set(new SoftReference<>(obj));
    }
}
