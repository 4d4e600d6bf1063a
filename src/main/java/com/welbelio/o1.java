package com.welbelio;

/**
 * Link of a chain of counters: each link may pass on to the next one in {@link #a}.
 */
abstract class o1 {

    /** The next link of the chain, or null. */
    protected o1 a;

    /** Adds to the count. */
    public abstract void a(int increment);

    /** Whether counting is still allowed. */
    protected abstract boolean a();

    /** The most that may be counted. */
    public abstract int b();
}
