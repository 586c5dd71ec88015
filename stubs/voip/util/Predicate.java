// Stand-in for the native SIP engine's predicate interface (used to query sessions and messages).
package voip.util;

public interface Predicate<T> {
    boolean apply(T t);
}
