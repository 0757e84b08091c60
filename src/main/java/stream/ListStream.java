package stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;

import util.Optional;
import stream.ListStream;

/** A sequential stream over a snapshot of a collection; each step builds a new list. */
public final class ListStream<T> {
    private final List<T> items;

    private ListStream(List<T> items) {
        this.items = items;
    }

    public static <T> ListStream<T> of(Iterable<? extends T> iterable) {
        List<T> list = new ArrayList<>();
        for (T t : iterable) list.add(t);
        return new ListStream<>(list);
    }

    @SafeVarargs
    public static <T> ListStream<T> of(T... elements) {
        return new ListStream<>(new ArrayList<>(Arrays.asList(elements)));
    }

    public static <K, V> ListStream<Map.Entry<K, V>> of(Map<K, V> map) {
        return of(map.entrySet());
    }

    public static <K, V> ListStream<Map.Entry<K, V>> ofMap(Map<K, V> map) {
        return of(map.entrySet());
    }

    public static <T> ListStream<T> ofList(Collection<? extends T> list) {
        return of(list);
    }

    public static <T> ListStream<T> stream(Collection<? extends T> list) {
        return of(list);
    }

    public static <T> ListStream<T> streamArrayList(Collection<? extends T> list) {
        return of(list);
    }

    public static <T> ListStream<T> ofNullable(T element) {
        List<T> list = new ArrayList<>();
        if (element != null) list.add(element);
        return new ListStream<>(list);
    }

    public static <T> ListStream<T> ofNullable(Iterable<? extends T> iterable) {
        return iterable == null ? new ListStream<>(new ArrayList<>()) : of(iterable);
    }

    public ListStream<T> filter(Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (predicate.test(t)) out.add(t);
        return new ListStream<>(out);
    }

    public <R> ListStream<R> map(Function<? super T, ? extends R> mapper) {
        List<R> out = new ArrayList<>(items.size());
        for (T t : items) out.add(mapper.apply(t));
        return new ListStream<>(out);
    }

    public <R> ListStream<R> flatMap(Function<? super T, ? extends ListStream<? extends R>> mapper) {
        List<R> out = new ArrayList<>();
        for (T t : items) {
            ListStream<? extends R> inner = mapper.apply(t);
            if (inner != null) out.addAll(inner.items);
        }
        return new ListStream<>(out);
    }

    public ListStream<T> peek(Consumer<? super T> action) {
        for (T t : items) action.accept(t);
        return this;
    }

    public ListStream<T> distinct() {
        return new ListStream<>(new ArrayList<>(new java.util.LinkedHashSet<>(items)));
    }

    public <K> ListStream<T> distinctBy(Function<? super T, ? extends K> classifier) {
        Set<K> seen = new HashSet<>();
        List<T> out = new ArrayList<>();
        for (T t : items) if (seen.add(classifier.apply(t))) out.add(t);
        return new ListStream<>(out);
    }

    @SuppressWarnings("unchecked")
    public ListStream<T> sorted() {
        List<T> out = new ArrayList<>(items);
        Collections.sort((List) out);
        return new ListStream<>(out);
    }

    public ListStream<T> sorted(Comparator<? super T> comparator) {
        List<T> out = new ArrayList<>(items);
        Collections.sort(out, comparator);
        return new ListStream<>(out);
    }

    public <K extends Comparable<? super K>> ListStream<T> sortBy(Function<? super T, ? extends K> keyExtractor) {
        return sorted((a, b) -> keyExtractor.apply(a).compareTo(keyExtractor.apply(b)));
    }

    public ListStream<T> limit(long maxSize) {
        return new ListStream<>(new ArrayList<>(items.subList(0, (int) Math.min(maxSize, items.size()))));
    }

    public <K> ListStream<Map.Entry<K, List<T>>> groupBy(Function<? super T, ? extends K> classifier) {
        Map<K, List<T>> groups = new LinkedHashMap<>();
        for (T t : items) {
            K key = classifier.apply(t);
            List<T> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(t);
        }
        return of(groups.entrySet());
    }

    public void forEach(Consumer<? super T> action) {
        for (T t : items) action.accept(t);
    }

    public boolean anyMatch(Predicate<? super T> predicate) {
        for (T t : items) if (predicate.test(t)) return true;
        return false;
    }

    public Optional<T> findFirst() {
        return items.isEmpty() ? Optional.empty() : Optional.ofNullable(items.get(0));
    }

    public Optional<T> findLast() {
        return items.isEmpty() ? Optional.empty() : Optional.ofNullable(items.get(items.size() - 1));
    }

    public Optional<T> max(Comparator<? super T> comparator) {
        T best = null;
        boolean found = false;
        for (T t : items) {
            if (!found || comparator.compare(t, best) > 0) best = t;
            found = true;
        }
        return found ? Optional.ofNullable(best) : Optional.empty();
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }

    public <A, R> R collect(Collector<? super T, A, R> collector) {
        A container = collector.supplier().get();
        for (T t : items) collector.accumulator().accept(container, t);
        return collector.finisher().apply(container);
    }
}
