/*
 * Declares the reference-stream operations of the j$ stream package as abstract methods. Static
 * factories build streams: concat, generate and the one-element of go through StreamSupport, and
 * the varargs of goes through DesugarArrays.
 */
package j$.util.stream;

import j$.util.DesugarArrays;
import j$.util.Objects;
import j$.util.Optional;

import java.util.Comparator;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public interface Stream<T> extends BaseStream<T, Stream<T>> {
    boolean allMatch(Predicate predicate);

    boolean anyMatch(Predicate predicate);

    Object collect(Supplier supplier, BiConsumer biConsumer, BiConsumer biConsumer2);

    Object collect(Collector collector);

    long count();

    Stream distinct();

    Stream<T> filter(Predicate<? super T> predicate);

    Optional findAny();

    Optional findFirst();

    <R> Stream<R> flatMap(Function<? super T, ? extends Stream<? extends R>> function);

    DoubleStream flatMapToDouble(Function<? super T, ? extends DoubleStream> function);

    IntStream flatMapToInt(Function<? super T, ? extends IntStream> function);

    LongStream flatMapToLong(Function<? super T, ? extends LongStream> function);

    void forEach(Consumer<? super T> consumer);

    void forEachOrdered(Consumer<? super T> consumer);

    Stream<T> limit(long maxSize);

    /**
     * map, sorted, distinct, reduce, min, max and both collect methods use raw types, so callers
     * get Object, a raw Optional or a raw Stream and must cast the results themselves.
     */
    Stream map(Function function);

    DoubleStream mapToDouble(ToDoubleFunction toDoubleFunction);

    IntStream mapToInt(ToIntFunction toIntFunction);

    LongStream mapToLong(ToLongFunction<? super T> toLongFunction);

    Optional max(Comparator comparator);

    Optional min(Comparator comparator);

    boolean noneMatch(Predicate predicate);

    Stream<T> peek(Consumer<? super T> consumer);

    Optional reduce(BinaryOperator binaryOperator);

    Object reduce(Object obj, BiFunction biFunction, BinaryOperator binaryOperator);

    Object reduce(Object obj, BinaryOperator binaryOperator);

    Stream<T> skip(long n);

    Stream sorted();

    Stream sorted(Comparator comparator);

    Object[] toArray(IntFunction intFunction);

    Object[] toArray();

    /**
     * Both streams must be non-null. The result reads the first stream's spliterator to its end
     * and then the second, is parallel if either input is, and on close closes both inputs through
     * composedClose.
     */
    static <T> Stream<T> concat(Stream<? extends T> stream, Stream<? extends T> stream2) {
        Objects.requireNonNull(stream);
        Objects.requireNonNull(stream2);
        return (Stream) StreamSupport.stream(new Streams.ConcatSpliterator.OfRef(stream.spliterator(), stream2.spliterator()), stream.isParallel() || stream2.isParallel()).onClose(Streams.composedClose(stream, stream2));
    }

    static <T> Stream<T> generate(Supplier<? extends T> supplier) {
        Objects.requireNonNull(supplier);
        // Long.MAX_VALUE is the size estimate, so the stream is treated as endless and sequential;
        // limit or a short-circuiting operation such as findFirst is needed to end it.
        return StreamSupport.stream(new StreamSpliterators$InfiniteSupplyingSpliterator.OfRef(Long.MAX_VALUE, supplier), false);
    }

    static <T> Stream<T> of(T t) {
        // Stream.of("a") binds to this one-element overload, while Stream.of("a", "b") packs its
        // arguments into an array and takes the DesugarArrays path below.
        return StreamSupport.stream(new Streams.StreamBuilderImpl(t), false);
    }

    static <T> Stream<T> of(T... objectArr) {
        return DesugarArrays.stream(objectArr);
    }
}
