/*
 * Two-argument callback that returns nothing; JsonVisitor.forEach passes it each key and value.
 */
package cc.lormerel.lib.http.control;

public interface BiConsumer<K,V> {
    void accept(K k, V v);
}
