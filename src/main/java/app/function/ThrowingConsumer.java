package app.function;

/**
 * A functional interface that represents an operation that accepts a single input argument and
 * performing an operation and optionally throwing an exception.
 *
 * @param <T> The type of the input argument
 */
public interface ThrowingConsumer<T> {

  /**
   * Same as Consumer, except accept may throw a checked exception.
   */
  void accept(T t) throws Exception;
}
