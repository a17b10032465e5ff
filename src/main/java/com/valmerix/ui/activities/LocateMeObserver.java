/*
 * An RxJava observer for the locate-me request of EditProfileActivityKot. onNext writes the
 * returned city into the city field, or shows an error toast when the city is empty. The terminal
 * callback then hides the progress bar and shows the locate-me text again.
 */
package com.valmerix.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Locate me: the city the server finds for this connection goes into the city field. */
class LocateMeObserver implements Observer<CommonResponse> {
    private final EditProfileActivityKot activity;

    LocateMeObserver(EditProfileActivityKot activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CommonResponse response) {
        // An empty city only shows a toast; the loader stays up until a terminal callback.
        if (!TextUtils.isEmpty(response.getCity())) {
            activity.getBinding().etCity.setText(response.getCity());
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Exactly one of onError and onComplete runs, so the loader has to be reset in both.
        activity.getBinding().pbLocateMe.hide();
        activity.getBinding().tvLocateMe.setVisibility(View.VISIBLE);
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        activity.getBinding().pbLocateMe.hide();
        activity.getBinding().tvLocateMe.setVisibility(View.VISIBLE);
    }
}
