/*
 * Provides one app-wide event bus. post pushes any object into a serialized PublishSubject, so it
 * may be called from several threads. observeType gives subscribers only posted objects of one
 * class, and only from the moment they subscribe.
 */
package com.symezo.subjectwyc.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance != null) {
            return instance;
        }
        // Re-checking inside the lock, together with the volatile field, keeps two racing threads
        // from creating two buses.
        synchronized (RxBus.class) {
            if (instance == null) {
                instance = new RxBus();
            }
        }
        return instance;
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    public <T> Observable<T> observeType(Class<T> clz) {
        return subject.ofType(clz);
    }
}
