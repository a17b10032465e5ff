/*
 * An RxJava observer for CommonResponse2 that ignores every emission, completion and error.
 * Because it handles errors itself, they never reach RxJava's global error handler.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.CommonResponse2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PlainObserver implements Observer<CommonResponse2> {
    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(CommonResponse2 commonResponse) {
    }
}
