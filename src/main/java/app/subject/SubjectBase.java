package app.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Base class for subjects, which are both a source ({@link Observable}) and a consumer ({@link Observer})
 * of events.
 * @param <T> the value type received and emitted to Observers
 */
public abstract class SubjectBase<T> extends Observable<T> implements Observer<T> {
}
