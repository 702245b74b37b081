package com.gartara.wificonfiglibrary.utlis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Collection Utility class for {@link Collection}
 */
@SuppressWarnings("unchecked")
public class CollectionUtil {

    /**
     * Returns the size of the collection.
     *
     * @param collection The collection whose size is to be determined.
     * @return The size of the collection, or 0 if the collection is null.
     */
    public static int size(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Returns whether the collection is null or empty.
     *
     * @param collection The collection to be examined.
     * @return true if the collection is null or empty, false otherwise.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns whether the collection is not null and not empty.
     *
     * @param collection The collection to be examined.
     * @return true if the collection is not null and not empty, false otherwise.
     */
    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * Returns whether the given index is a valid index for the given collection.
     *
     * @param collection The collection to be examined.
     * @param index      The index to be examined.
     * @return true if the given index is a valid index for the given collection, false otherwise.
     */
    public static boolean isIndexValid(Collection collection, int index) {
        return collection != null && index >= 0 && index < collection.size();
    }

    /**
     * Create an empty list.
     *
     * @param <T> The type of the elements to be stored in the list.
     * @return The created list.
     */
    public static <T> List<T> list() {
        // The returned list is immutable; add or remove throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Create a list with one element.
     *
     * @param value The element to be stored in the list.
     * @param <T>   The type of the elements to be stored in the list.
     * @return The created list.
     */
    public static <T> List<T> list(T value) {
        return Collections.singletonList(value);
    }

    /**
     * Create a list with elements from an existing collection.
     *
     * @param elements The collection of elements to be stored in the list.
     * @param <T>      The type of the elements to be stored in the list.
     * @return The created list.
     */
    public static <T> List<T> list(List<T> elements) {
        // Copies first so later changes to the source list are not seen; a null argument throws.
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }

    /**
     * Create a list with an arbitrary number of elements.
     *
     * @param elements The elements to be stored in the list.
     * @param <T>      The type of the elements to be stored in the list.
     * @return The created list.
     */
    public static <T> List<T> list(T... elements) {
        // The array is copied because Arrays.asList would otherwise write through to the caller's
        // varargs array.
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(elements, elements.length)));
    }

    /**
     * Create a copy of the given list.
     *
     * @param list The list to be copied.
     * @param <T>  The type of the elements in the list.
     * @return The copied list.
     */
    public static <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }

    /**
     * Get the first element of a list.
     *
     * @param list The list to be processed.
     * @param <T>  The type of the elements in the list.
     * @return The first element of the list.
     */
    public static <T> T head(List<T> list) {
        // Throws for an empty list; a null list throws NullPointerException instead.
        if (list.size() == 0) {
            throw new IllegalStateException("head of empty list");
        }
        return list.get(0);
    }

    /**
     * Remove the first element of a list.
     *
     * @param list The list to be processed.
     * @param <T>  The type of the elements in the list.
     * @return The new list with the first element removed.
     */
    public static <T> List<T> tail(List<T> list) {
        if (list.size() == 0) {
            throw new IllegalStateException("tail of empty list");
        }
        // Removes from a copy, so the input list is left unchanged; e.g. [1,2,3] gives [2,3].
        List<T> copy = copy(list);
        copy.remove(0);
        return Collections.unmodifiableList(copy);
    }

    /**
     * Add an element to the end of a list.
     *
     * @param list  The list to be processed.
     * @param value The element to be added to the list.
     * @param <T>   The type of the elements in the list.
     * @return The new list with the element added.
     */
    public static <T> List<T> append(List<T> list, T value) {
        List<T> copy = copy(list);
        copy.add(value);
        return Collections.unmodifiableList(copy);
    }

    /**
     * Execute the given consumer for each element of the given collection.
     *
     * @param collection The collection whose elements are to be consumed.
     * @param con        The consumer to be executed.
     * @param <T>        The type of the elements in the collection.
     * @return The given collection.
     */
    public static <T> Collection<T> forEach(Collection<T> collection, Consumer<T> con) {
        // A null collection is a no-op and null is returned.
        if (collection != null) {
            for (T obj : collection) {
                con.accept(obj);
            }
        }
        return collection;
    }

    /**
     * Maps the given list of elements to the given list of values.
     *
     * @param list The list of elements to be mapped.
     * @param fn   The function to be used to transform each element.
     * @param <T>  The type of the elements in the list.
     * @param <U>  The type of the elements that are returned from the function.
     * @return The list of transformed elements.
     */
    public static <T, U> List<U> map(List<T> list, Function<T, U> fn) {
        // Null or empty input returns the shared immutable empty list, while other input gets a
        // mutable ArrayList.
        if (isEmpty(list)) {
            return Collections.emptyList();
        }

        List<U> r = new ArrayList<>(list.size());
        for (T e : list) {
            r.add(fn.apply(e));
        }

        return r;
    }

    /**
     * Maps the given list of elements to the given list of values.
     *
     * @param values    The starting values.
     * @param transform The function to be used to transform each element.
     * @param <T>       The type of the elements in the list.
     * @param <U>       The type of the elements that are returned from the function.
     * @return The list of transformed elements.
     */
    public static <T, U> List<U> map(Iterable<T> values, Function<T, U> transform) {
        if (values == null) {
            return Collections.emptyList();
        }
        Iterator<T> it = values.iterator();
        List<U> ys = new LinkedList<>();
        while (it.hasNext()) {
            ys.add(transform.apply(it.next()));
        }
        // Collected in a LinkedList because the size of an Iterable is unknown, then copied for
        // indexed access.
        return new ArrayList<>(ys);
    }

    /**
     * Applies the given function to each value in the list from left to right to
     * produce a new value for each pair of elements in the list. The result of
     * the fold is the final value that is returned.
     * <p>
     * If the given list is empty, the given base value is returned.
     *
     * @param list  The list of values to be folded.
     * @param init  The base value to be used if the list is empty.
     * @param folder The function to be used to fold the list.
     * @param <T>   The type of the elements in the list.
     * @param <U>  The type of the elements that are returned from the function.
     * @return The final value of the fold.
     */
    public static <T, U> U foldLeft(List<T> list, U init, Function<U, Function<T, U>> folder) {
        // Curried folder: e.g. with list [1,2,3], init 0 and subtraction this is ((0-1)-2)-3 = -6.
        // A null list throws.
        U acc = init;
        for (T e : list) {
            acc = folder.apply(acc).apply(e);
        }
        return acc;
    }

    /**
     * Applies the given function to each value in the list from right to left to
     * produce a new value for each pair of elements in the list. The result of
     * the fold is the final value that is returned.
     *
     * If the given list is empty, the given base value is returned.
     *
     * @param list The list of values to be folded.
     * @param init The base value to be used if the list is empty.
     * @param folder The function to be applied to each pair of elements that is
     *                used to produce the next value in the fold.
     * @param <T> The type of the elements in the list.
     * @param <U> The type of the elements that are returned from the function.
     * @return The final value of the fold.
     */
    public static <T, U> U foldRight(List<T> list, U init, Function<T, Function<U, U>> folder) {
        U acc = init;
        // Starts the iterator past the end so previous walks from the last element back.
        ListIterator<T> it = list.listIterator(list.size());
        while (it.hasPrevious()) {
            acc = folder.apply(it.previous()).apply(acc);
        }
        return acc;
    }

    /**
     * Reverse the given list.
     *
     * @param list The list to be reversed.
     * @param <T>  The type of the elements in the list.
     * @return The reversed list.
     */
    public static <T> List<T> reverse(List<T> list) {
        // The accumulator is mutated and returned; e.g. [1,2,3] gives [3,2,1].
        return foldRight(list, new ArrayList<T>(list.size()), x -> acc -> {
            acc.add(x);
            return acc;
        });
    }

    /**
     * Create a list of all the values that meet a condition.
     * <p>
     * For example, CollectionUtil.unfold(1, x -> x + 1, x -> x < 5) will produce [1, 2, 3, 4].
     *
     * @param value The starting value.
     * @param next  The function to be used to get the next value in the iteration.
     * @param when  The condition that must be met in order for the value to be included in the list.
     * @param <T>   The type of the elements in the list.
     * @return The list of all the values that meet the condition.
     */
    public static <T> List<T> unfold(T value, Function<T, T> next, Function<T, Boolean> when) {
        List<T> result = new LinkedList<>();
        T v = value;
        // Loops forever if when never becomes false; the value that fails the test is not
        // included.
        while (when.apply(v)) {
            result.add(v);
            v = next.apply(v);
        }
        return new ArrayList<>(result);
    }

    /**
     * Create a list of integers from the given start to given end (not included).
     * <p>
     * For example, CollectionUtil.range(0, 5) will produce [0, 1, 2, 3, 4].
     *
     * @param start The start of the range.
     * @param end   The end of the range (not included).
     * @return The list of integers from the given start to given end (not included).
     */
    public static List<Integer> range(int start, int end) {
        // An empty list when start is not below end; e.g. range(5, 5) gives [].
        return unfold(start, x -> x + 1, x -> x < end);
    }

    /**
     * Filter a collection of elements, retaining only those that pass a given predicate.
     * <p>
     * For example, CollectionUtil.filter(Arrays.asList(1, 2, 3, 4), x -> x % 2 == 0) will produce [2, 4].
     *
     * @param list The collection of elements to be filtered.
     * @param pred The predicate to be applied to each element.
     * @param <T>  The type of the elements in the list.
     * @return The list of elements that pass the predicate.
     */
    public static <T> List<T> filter(Collection<T> list, Predicate<? super T> pred) {
        List<T> matching = new LinkedList<>();

        // A null collection throws, unlike most helpers here.
        for (T t : list) {
            if (pred.test(t)) {
                matching.add(t);
            }
        }
        return new ArrayList<>(matching);
    }

    /**
     * Finds a value from a collection that satisfies a predicate.
     *
     * @param collection The collection of values to search.
     * @param test       The predicate to be applied to each value.
     * @param <T>         The type of the values in the collection.
     * @return A Result of the first value that satisfies the predicate (null if none does), or a failure if the list is empty.
     */
    public static <T> Result<T> find(List<T> collection, Predicate<? super T> test) {
        if (isEmpty(collection)) {
            return Result.failure("empty list");
        } else {
            T result = null;
            for (T e : collection) {
                if (test.test(e)) {
                    result = e;
                    break;
                }
            }
            // A null element that matches is indistinguishable from no match.
            return Result.of(result);
        }
    }

    /**
     * Finds a value from a list that satisfies a predicate.
     *
     * @param collection The list of values to search.
     * @param test       The predicate to be applied to each value.
     * @param orElse     The default value to be returned if no such value was found.
     * @param <T>        The type of the values in the list.
     * @return The value that satisfies the predicate, or the default value if no such value was found.
     */
    public static <T> T find(List<T> collection, Predicate<? super T> test, T orElse) {
        // The default is also returned for a null list.
        if (isEmpty(collection)) {
            return orElse;
        } else {
            T result = orElse;
            for (T e : collection) {
                if (test.test(e)) {
                    result = e;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Finds the index of the first element of a collection that satisfies a predicate.
     *
     * @param collection The collection to search.
     * @param test       The predicate to be applied to each element.
     * @param <T>        The type of the elements in the collection.
     * @return A Result containing the index of the element that satisfies the predicate, an empty Result if no such
     * element was found, or a failure if the list is empty.
     */
    public static <T> Result<Integer> position(List<T> collection, Predicate<? super T> test) {
        if (isEmpty(collection)) {
            return Result.failure("list is empty");
        } else {
            // Uses get(i), which is linear per call on a LinkedList.
            for (int i = 0; i < collection.size(); i++) {
                if (test.test(collection.get(i))) {
                    return Result.of(i);
                }
            }
            return Result.empty();
        }
    }

    /**
     * Finds all the values that satisfy a predicate.
     *
     * @param collection The collection of values to search.
     * @param test       The predicate to be applied to each value.
     * @param <T>        The type of the values in the collection.
     * @return The list of values that satisfy the predicate.
     */
    public static <T> List<T> findAll(List<T> collection, Predicate<? super T> test) {
        if (isEmpty(collection)) {
            return Collections.emptyList();
        } else {
            List<T> result = new LinkedList<>();

            for (T e : collection) {
                if (test.test(e)) {
                    result.add(e);
                }
            }

            return new ArrayList<>(result);
        }
    }

    /**
     * Counts the number of values in a collection that satisfy a predicate.
     *
     * @param collection The collection to count values in.
     * @param predicate   The predicate to be applied to each value.
     * @param <T>         The type of the values in the collection.
     * @return The number of values in the collection that satisfy the predicate.
     */
    public static <T>  int count(List<T> collection, Predicate<? super T> predicate) {
        if (isEmpty(collection)) {
            return 0;
        } else {
            int c = 0;
            for (T e : collection) {
                if (predicate.test(e)) {
                    c += 1;
                }
            }
            return c;
        }
    }

    /**
     * Returns whether a collection contains a value that satisfies a predicate.
     *
     * @param collection The collection to search.
     * @param pred      The predicate to be applied to each value.
     * @param <T>        The type of the values in the collection.
     * @return `true` if the collection contains a value that satisfies the predicate, otherwise `false`.
     */
    public static <T> boolean contains(List<T> collection, Predicate<? super T> pred) {
        if (isEmpty(collection)) {
            return false;
        } else {
            for (T e : collection) {
                if (pred.test(e)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Reduces a collection to a single value using a base value and a reducer function.
     *
     * @param collection The collection to reduce.
     * @param base      The base value.
     * @param reducer   The reducer function.
     * @param <T>        The type of the values in the collection.
     * @return The reduced value.
     */
    public static <T> T reduce(Collection<T> collection, T base, BiFunction<T, T, T> reducer) {
        // With base 0 and addition [1,2,3] gives 6; an empty or null collection returns base
        // unchanged.
        if (isEmpty(collection)) {
            return base;
        } else {
            T result = base;
            for (T e : collection) {
                result = reducer.apply(result, e);
            }
            return result;
        }
    }

    /**
     * Combines the elements in a list using a reduction function.
     *
     * @param collection The collection to reduce.
     * @param reducer   The reduction function.
     * @param <T>        The type of the values in the collection.
     * @return A Result containing the reduced value, or a failure if the list is empty.
     */
    public static <T> Result<T> reduce(List<T> collection, BiFunction<T, T, T> reducer) {
        if (isEmpty(collection)) {
            return Result.failure("list is empty");
        } else {
            Iterator<T> it = collection.iterator();
            // The first element seeds the result, so a single-element list returns that element
            // without calling the reducer.
            T result = it.next();
            while (it.hasNext()) {
                result = reducer.apply(result, it.next());
            }
            return Result.of(result);
        }
    }

    /**
     * Combine all values in a collection using binary given reducer function.
     *
     * @param collection The collection to reduce.
     * @param base The base value for the reduction.
     * @param map The mapping function to apply to each element before reducing.
     * @param reducer The reduction function.
     * @param <T> The type of the values in the collection.
     * @param <U> The type of the values in the collection after mapping.
     * @return The reduced value.
     */
    public static <T, U>  U reduce(List<T> collection, U base, Function<T, U> map, BiFunction<U, U, U> reducer) {
        if (isEmpty(collection)) {
            return base;
        } else {
            U result = base;
            for (T e : collection) {
                result = reducer.apply(result, map.apply(e));
            }
            return result;
        }
    }

    /**
     * Combines the elements in a list using a reduction function.
     *
     * @param collection The collection to reduce.
     * @param map The mapping function to apply to each element before reducing.
     * @param reducer The reduction function.
     * @param <T> The type of the values in the collection.
     * @param <U> The type of the values in the collection after mapping.
     * @return A Result containing the reduced value, or a failure if the list is empty.
     */
    public static <T, U>  Result<U> reduce(List<T> collection, Function<T, U> map, BiFunction<U, U, U> reducer) {
        if (isEmpty(collection)) {
            return Result.failure("list is empty");
        } else {
            Iterator<T> it = collection.iterator();
            // The first mapped element seeds the result; e.g. lengths of ["ab","c"] with addition
            // give 2+1 = 3.
            U result = map.apply(it.next());
            while (it.hasNext()) {
                result = reducer.apply(result, map.apply(it.next()));
            }
            return Result.of(result);
        }
    }

    @SafeVarargs
    public static <T> List<T> concat(List<T> list, List<T>... otherList) {
        List<T> result;
        if (list == null) {
            result = new ArrayList<>();
        }else {
            result = new ArrayList<>(list);
        }
        if (otherList != null && otherList.length > 0) {
            for (List<T> l : otherList) {
                if (isNotEmpty(l)) {
                    result.addAll(l);
                }
            }
        }
        return result;
    }

    /**
     * A negative count makes the ArrayList constructor throw IllegalArgumentException; zero gives
     * []. e.g. doTimes(3, i -> i * 2) gives [0,2,4].
     */
    public static <T> List<T> doTimes(int times, Function<Integer, T> gen) {
        ArrayList<T> ts = new ArrayList<>(times);
        for (int i = 0; i < times; i++) {
            ts.add(gen.apply(i));
        }
        return ts;
    }
}
