// Stand-in for the maker's base SDK: an RxJava 2 Observer handing results to next and errors to onFailure.
package com.basesdk.rx.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T> {
	public abstract void next(T t);

	public abstract void onFailure(Throwable e);

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onNext(T t) {
		next(t);
	}

	@Override
	public void onError(Throwable e) {
		onFailure(e);
	}

	@Override
	public void onComplete() {
	}
}
