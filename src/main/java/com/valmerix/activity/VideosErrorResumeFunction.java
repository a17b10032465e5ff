package com.valmerix.activity;

import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * A failed page of videos ends the stream without an item, so the list shows what it has (or its
 * empty state).
 */
public final class VideosErrorResumeFunction implements Function<Throwable, Observable<CommonResponse>> {
    private final int id;

    public VideosErrorResumeFunction(int id) {
        this.id = id;
    }

    @Override
    public Observable<CommonResponse> apply(Throwable throwable) {
        return Observable.empty();
    }
}
