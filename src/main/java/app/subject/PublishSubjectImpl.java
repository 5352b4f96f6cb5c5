package app.subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Subject that passes each item and terminal event to the observers subscribed at that time.
 * An observer that subscribes after termination only receives the terminal event.
 *
 * @param <T> the value type emitted
 */
public final class PublishSubjectImpl<T> extends SubjectBase<T> {

    /**
     * TERMINATED marks a terminated subject, and EMPTY is the shared array for no subscribers.
     * Both have length 0, so only an identity check tells them apart.
     */
    static final PublishInner[] TERMINATED = new PublishInner[0];
    static final PublishInner[] EMPTY = new PublishInner[0];

    Throwable error;

    final AtomicReference<PublishInner<T>[]> subscribers;

    public static <T> PublishSubjectImpl<T> create() {
        return new PublishSubjectImpl<T>();
    }

    PublishSubjectImpl() {
        // Starts with no subscribers and not terminated, so add can succeed.
        subscribers = new AtomicReference<PublishInner<T>[]>(EMPTY);
    }


    @Override
    protected void subscribeActual(Observer<? super T> t) {
        PublishInner<T> pi = new PublishInner<T>(t, this);
        // The observer gets its handle before it is added, so it can dispose inside onSubscribe. The
        // disposed check below then undoes the add.
        t.onSubscribe(pi);
        if (add(pi)) {
            if (pi.isDisposed()) {
                remove(pi);
            }
        } else {
            // add fails only once terminated. error stays null after onComplete, so a late
            // observer gets the same terminal event as earlier ones.
            Throwable e = error;
            if (e != null) {
                t.onError(e);
            } else {
                t.onComplete();
            }
        }

    }

    /**
     * Copy-on-write: each attempt builds a new array and publishes it with compareAndSet. Emitting
     * threads iterate a snapshot that never changes. Returns false once terminated.
     */
    boolean add(PublishInner<T> ps) {
        for (;;) {
            PublishInner<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            int len = a.length;
            PublishInner<T>[] b = new PublishInner[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = ps;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    void remove(PublishInner<T> ps) {
        for (;;) {
            PublishInner<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int len = a.length;
            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            // Not found (already removed, or never added) is a no-op.
            if (j < 0) {
                return;
            }

            PublishInner<T>[] b;
            // Removing the last observer goes back to the shared no-subscriber array. For example,
            // [x] becomes EMPTY, and [x, y, z] minus y becomes [x, z].
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new PublishInner[len - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed"
                + " in 2.x operators and sources.");
        // A terminal error after termination is not given to observers; it goes to RxJavaPlugins.onError.
        if (subscribers.get() == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        // Set before the swap to TERMINATED, because subscribeActual reads error once add fails.
        error = t;
        for (PublishInner<T> ps : subscribers.getAndSet(TERMINATED)) {
            ps.emitError(t);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Already terminated: the new upstream is disposed right away
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed"
                + " in 2.x operators and sources.");
        // After termination the array is TERMINATED, so items go nowhere.
        for (PublishInner<T> ps : subscribers.get()) {
            ps.emitNext(t);
        }
    }

    @Override
    public void onComplete() {
        // A repeated onComplete, or onComplete after an error, does nothing.
        if (subscribers.get() == TERMINATED) {
            return;
        }
        for (PublishInner<T> ps : subscribers.getAndSet(TERMINATED)) {
            ps.emitComplete();
        }
    }

    /**
     * The AtomicBoolean value is the disposed flag; once true, no further events reach downstream.
     */
    static final class PublishInner<T> extends AtomicBoolean implements Disposable {

        final Observer<? super T> downstream;
        final PublishSubjectImpl<T> parent;

        PublishInner(Observer<? super T> downstream, PublishSubjectImpl<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        public void emitComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        // Disposes this subscription and detaches it from the subject
        @Override
        public void dispose() {
            // compareAndSet makes dispose idempotent; only the first call removes this from the
            // parent.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        public void emitError(Throwable t) {
            // An error for a disposed observer goes to RxJavaPlugins.onError rather than downstream.
            if (get()) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }

        public void emitNext(T t) {
            if (!get()) {
                downstream.onNext(t);
            }
        }

        // Whether this subscription has been disposed
        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
