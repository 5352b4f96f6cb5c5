package app.function;

/**
 * A functional interface that represents an operation that accepts two input arguments and
 * performing an operation and optionally throwing an exception.
 *
 * @param <T1> The first input argument
 * @param <T2> The second input argument
 */
public interface ThrowingBiConsumer<T1, T2> {

  /**
   * Unlike the standard BiConsumer, this may throw checked exceptions, so callers must handle
   * them.
   */
  void accept(T1 t1, T2 t2) throws Exception;
}
