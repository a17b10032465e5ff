/*
 * An RxJava observer of CommonResponse2 that does nothing with any signal, so results, errors and
 * completion are all discarded.
 */
package com.valmerix.activity

import com.valmerix.datamodels.CommonResponse2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class StatusObserver : Observer<CommonResponse2> {
    override fun onError(e: Throwable) {

    }

    override fun onNext(statusMessage: CommonResponse2) {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }
}
