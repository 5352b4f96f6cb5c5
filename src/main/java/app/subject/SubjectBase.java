package app.subject;

import u8.e_2;
import u8.h_2;

/**
 * Base class for subjects, which are both a source ({@link e_2}) and a consumer ({@link h_2})
 * of events.
 * @param <T> the value type received and emitted to Observers
 */
public abstract class SubjectBase<T> extends e_2<T> implements h_2<T> {
}
