package com.valmerix.fragment;

import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * What a failed attempted-tests request goes on with: the same error, so the subscriber's onError
 * clears the loaders.
 */
public final class ErrorResumeFunction implements Function<Throwable, ObservableSource<CommonResponse>> {
    public final int which;

    public ErrorResumeFunction(int which) {
        this.which = which;
    }

    @Override
    public ObservableSource<CommonResponse> apply(Throwable throwable) {
        return Observable.error(throwable);
    }
}
