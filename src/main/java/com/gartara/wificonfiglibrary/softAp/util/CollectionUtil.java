/*
 * Static helpers for collections and lists: null-tolerant size and emptiness checks, immutable
 * list builders, head/tail/append copies, maps, folds, unfold-based ranges, searches, reductions,
 * concatenation and generation. None of these operations change the list passed in. They build new
 * lists instead, some wrapped as unmodifiable and some returned as plain mutable ArrayLists, so
 * callers must not assume one or the other. Searches and reductions that may have no answer return
 * the project's Result type, with a failure for null or empty input. Function arguments use the
 * project's own Consumer, Function, Predicate and BiFunction types and are applied in list order,
 * except in foldRight.
 */
package com.gartara.wificonfiglibrary.softAp.util;

import com.gartara.wificonfiglibrary.softAp.util.function.BiFunction;
import com.gartara.wificonfiglibrary.softAp.util.function.Consumer;
import com.gartara.wificonfiglibrary.softAp.util.function.Function;
import com.gartara.wificonfiglibrary.softAp.util.function.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class CollectionUtil {

    /**
     * Null counts as size 0, so callers can skip their own null check.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * True only for 0 <= index < size, and a null collection has no valid index; for example,
     * index 2 on a two-element list gives false.
     */
    public static boolean isIndexValid(Collection<?> collection, int index) {
        return collection != null && index >= 0 && index  < collection.size();
    }

    public static <T> List<T> list() {
        return Collections.emptyList();
    }

    public static <T> List<T> list(T element) {
        return Collections.singletonList(element);
    }

    /**
     * Copies into a new ArrayList before wrapping, so later changes to the passed list do not show
     * through the result.
     */
    public static <T> List<T> list(List<T> elements) {
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }

    /**
     * The array is copied first because Arrays.asList writes through to its array; without the
     * copy, a caller changing the varargs array afterwards would change the returned list.
     */
    public static <T> List<T> list(T... elements) {
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(elements, elements.length)));
    }

    public static <T> List<T> copy(final List<T> list) {
        return new ArrayList<>(list);
    }

    /*******************************************************************************************************************
     * Linear functions
     ******************************************************************************************************************/

    public static <T> T head(List<T> list) {
        // An empty list throws rather than returning null, and a null list fails in size().
        if (list.size() == 0)
            throw new IllegalStateException("head of empty list");
        return list.get(0);
    }

    /**
     * Works on a copy, so the passed list keeps its first element; for example, [a, b, c] gives an
     * unmodifiable [b, c].
     */
    public static <T> List<T> tail(List<T> list) {
        if (list.size() == 0)
            throw new IllegalStateException("tail of empty list");
        List<T> _list = copy( list );
        _list.remove(0);
        return Collections.unmodifiableList(_list);
    }

    /**
     * Copying before adding leaves the input untouched and gives an unmodifiable result that is
     * one element longer.
     */
    public static <T> List<T> append(List<T> list, T elem) {
        List<T> _list = copy( list );
        _list.add( elem );
        return Collections.unmodifiableList(_list);
    }

    /**
     * Returns the same collection, null included, so calls can be chained; a null collection just
     * skips the consumer.
     */
    public static <T> Collection<T> forEach(Collection<T> elements, Consumer<T> consumer) {
        if (elements != null) {
            for (T t : elements) {
                consumer.accept(t);
            }
        }
        return elements;
    }

    /**
     * Null or empty input gives an immutable empty list; otherwise the result is a presized
     * mutable ArrayList in input order.
     */
    public static <T, U> List<U> map(List<T> elements, Function<T, U> function) {
        if (isEmpty(elements)) {
            return Collections.emptyList();
        }
        List<U> mappedElements = new ArrayList<>(elements.size());
        for (T element : elements) {
            mappedElements.add(function.apply(element));
        }
        return mappedElements;
    }

    /**
     * Used for an Iterable whose size is not known up front, so results are gathered in a
     * LinkedList and then copied into an ArrayList. An argument whose static type is List binds to
     * the List overload instead.
     */
    public static <T, U> List<U> map(Iterable<T> elements, Function<T, U> function) {
        if (elements == null) {
            return Collections.emptyList();
        }
        Iterator<T> it = elements.iterator();
        List<U> buffer = new LinkedList<>();
        while (it.hasNext()) {
            T element = it.next();
            buffer.add(function.apply(element));
        }
        List<U> mappedElements = new ArrayList<>(buffer);
        return mappedElements;
    }

    /**
     * Combines from the first element to the last with a curried function that takes the
     * accumulator first; for example, [1, 2, 3] with zero 0 and acc -> e -> acc * 10 + e gives
     * 123. An empty list returns zero unchanged.
     */
    public static <T, U> U foldLeft(List<T> list,
                                    U zero,
                                    Function<U, Function<T, U>> f) {
        U acc = zero;
        for (T elem : list) {
            acc = f.apply(acc).apply(elem);
        }
        return acc;
    }

    /**
     * Walks from the last element back to the first, using a list iterator started at size; with
     * [1, 2, 3], zero 0 and e -> acc -> acc * 10 + e, the accumulator goes 3, 32, 321.
     */
    public static <T, U> U foldRight(List<T> list,
                                    U zero,
                                    Function<T, Function<U, U>> f) {
        U acc = zero;
        final ListIterator<T> it = list.listIterator(list.size());
        while (it.hasPrevious()) {
            T elem = it.previous();
            acc = f.apply(elem).apply(acc);
        }
        return acc;
    }

    /**
     * Because foldRight visits elements last to first, appending each one to the accumulator turns
     * [a, b, c] into [c, b, a]; the result is a mutable ArrayList.
     */
    public static <T> List<T> reverse(List<T> list) {
        return foldRight(list, new ArrayList<>(list.size()), (elem) -> (acc) -> {
            acc.add(elem);
            return acc;
        });
    }

    /**
     * Emits seed, f(seed), f(f(seed)) and so on while p holds. p is checked before each element is
     * added, so a seed failing p gives an empty list, and a p that never turns false loops
     * forever.
     */
    public static <T> List<T> unfold(T seed, final Function<T, T> f, final Function<T, Boolean> p) {
        T acc = seed;
        List<T> xs = new LinkedList<>();
        while (p.apply(acc)) {
            xs.add(acc);
            acc = f.apply(acc);
        }
        return new ArrayList<>(xs);
    }

    /**
     * The range is half-open, including start and excluding end, so range(2, 5) is [2, 3, 4] and
     * range(5, 5) is empty.
     */
    public static List<Integer> range(int start, int end) {
        return unfold(start, it -> it + 1, it -> it < end);
    }

    /*******************************************************************************************************************
     * Find & search functions
     ******************************************************************************************************************/

    public static <T> List<T> filter(Collection<T> collection, Predicate<? super T> predicate) {
        // Keeps matching elements in their original order; the collection must not be null because
        // it is iterated directly.
        List<T> values = new LinkedList<>();
        for (T elem : collection) {
            boolean isValid = predicate.test(elem);
            if (isValid) {
                values.add(elem);
            }
        }
        return new ArrayList<>(values);
    }

    /**
     * Null or empty input gives a failure. Otherwise the first match goes to Result.of; when
     * nothing matches, element stays null and null is what gets passed.
     */
    public static <T> Result<T> find(List<T> elements, Predicate<? super T> predicate) {
        if (isEmpty(elements)) {
            return Result.failure("empty list");
        }
        T element = null;
        for (T elem : elements) {
            boolean isValid = predicate.test(elem);
            if (isValid) {
                element = elem;
                break;
            }
        }
        return Result.of(element);
    }

    /**
     * Returns the first match, or orElse when the list is null, empty or has no match.
     */
    public static <T> T find(List<T> elements, Predicate<? super T> predicate, T orElse) {
        if (isEmpty(elements)) {
            return orElse;
        }
        T element = orElse;
        for (T elem : elements) {
            boolean isValid = predicate.test(elem);
            if (isValid) {
                element = elem;
                break;
            }
        }
        return element;
    }

    /**
     * There are three outcomes: a failure for a null or empty list, the index of the first match,
     * or Result.empty when nothing matches; for example, [x, y, y] with a test for y gives 1.
     */
    public static <T> Result<Integer> position(List<T> elements, Predicate<? super T> predicate) {
        if (isEmpty(elements)) {
            return Result.failure("list is empty");
        }
        int size = elements.size();
        for (int i = 0; i < size; i++) {
            T t = elements.get(i);
            boolean isValid = predicate.test(t);
            if (isValid) {
                return Result.of(i);
            }
        }
        return Result.empty();
    }

    /**
     * Like filter but null-tolerant: null or empty input gives an immutable empty list, otherwise
     * a mutable ArrayList of the matches in order.
     */
    public static <T> List<T> findAll(List<T> elements, Predicate<? super T> predicate) {
        if (isEmpty(elements)) {
            return Collections.emptyList();
        }
        List<T> values = new LinkedList<>();
        for (T elem : elements) {
            boolean isValid = predicate.test(elem);
            if (isValid) {
                values.add(elem);
            }
        }
        return new ArrayList<>(values);
    }

    /**
     * Null or empty input counts as 0 matches.
     */
    public static <T> int count(List<T> list, Predicate<? super T> predicate) {
        if (isEmpty(list)) {
            return 0;
        }
        int count = 0;
        for (T t : list) {
            if (predicate.test(t)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stops at the first match; null or empty input gives false.
     */
    public static <T> boolean contains(List<T> list, Predicate<? super T> predicate) {
        if (isEmpty(list)) {
            return false;
        }
        for (T t : list) {
            if (predicate.test(t)) {
                return true;
            }
        }
        return false;
    }

    /***********************************
     * Reductions
     ***********************************/
    public static <T> T reduce(Collection<T> list,
                               T init,
                               BiFunction<T, T, T> accumulator) {
        // A left fold seeded with init. Null or empty input returns init without calling the
        // accumulator; for example, [1, 2, 3] with init 10 and addition gives 16.
        if (isEmpty(list)) {
            return init;
        }

        T acc = init;
        for (T elem : list) {
            acc = accumulator.apply(acc, elem);
        }

        return acc;
    }

    public static <T> Result<T> reduce(List<T> list,
                                       BiFunction<T, T, T> accumulator) {
        // With no init value to fall back on, null or empty input is reported as a failure.
        if (isEmpty(list)) {
            return Result.failure("list is empty");
        }

        T acc, init;
        Iterator<T> it = list.iterator();
        // The first element is the seed, so a one-element list returns that element without
        // calling the accumulator; [4, 1, 3] with max gives 4.
        init = it.next();
        acc = init;
        while (it.hasNext()) {
            T elem = it.next();
            acc = accumulator.apply(acc, elem);
        }
        return Result.of(acc);
    }

    public static <T, U> U reduce(List<T> list,
                                  U init,
                                  Function<T, U> mapper,
                                  BiFunction<U, U, U> accumulator) {
        // Each element is mapped before it is combined. Null or empty input returns init without
        // calling the mapper; for example, ["ab", "c"] with init 0, String length and addition
        // gives 3.
        if (isEmpty(list)) {
            return init;
        }
        U acc = init;
        for (T elem : list) {
            U item = mapper.apply(elem);
            acc = accumulator.apply(acc, item);
        }

        return acc;
    }

    public static <T, U> Result<U> reduce(List<T> list,
                                          Function<T, U> mapper,
                                          BiFunction<U, U, U> accumulator) {
        if (isEmpty(list)) {
            return Result.failure("list is empty");
        }

        U init, acc;
        Iterator<T> it = list.iterator();
        // The first mapped element is the seed, so the mapper runs once per element and the
        // accumulator runs one time fewer.
        init = mapper.apply(it.next());
        acc = init;
        while (it.hasNext()) {
            T elem = it.next();
            U item = mapper.apply(elem);
            acc = accumulator.apply(acc, item);
        }
        return Result.of(acc);
    }

    @SafeVarargs
    public static <T> List<T> concat(List<T> mainList, List<T>... lists) {
        // Always returns a new mutable ArrayList: a null mainList starts it empty, otherwise it
        // starts as a copy, so mainList itself is never changed.
        List<T> base;
        if (mainList == null) {
            base = new ArrayList<>();
        } else {
            base = new ArrayList<>(mainList);
        }
        if (lists != null && lists.length > 0) {
            for (List<T> list : lists) {
                // Null or empty lists among the extras are skipped, and the rest are appended in
                // argument order.
                if (isNotEmpty(list)) {
                    base.addAll(list);
                }
            }
        }
        return base;
    }

    /**
     * Calls creator with 0 through times - 1 in order. A times of 0 gives an empty list, and a
     * negative times makes the ArrayList constructor throw IllegalArgumentException.
     */
    public static <T> List<T> doTimes(int times, Function<Integer, T> creator) {
        List<T> data = new ArrayList<>(times);
        for (int i = 0; i < times; i++) {
            final T item = creator.apply(i);
            data.add(item);
        }
        return data;
    }
}
