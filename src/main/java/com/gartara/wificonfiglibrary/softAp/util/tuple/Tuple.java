/*
 * An immutable pair of two values, held in public final fields _1 and _2.
 */
package com.gartara.wificonfiglibrary.softAp.util.tuple;

public class Tuple<A, B> {

    public final A _1;
    public final B _2;

    public Tuple(A a, B b) {
        this._1 = a;
        this._2 = b;
    }
}
