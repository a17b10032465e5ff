/*
 * Handles the app's connectivity broadcasts for a StudyActivity, working directly on that
 * activity's offlineDialog field. When the EXTRA_NO_CONNECTIVITY extra is false, it inflates a new
 * dialog, hides its retry button and relabels its other button to open offline content through
 * RetryClickListener. When the extra is true and a dialog is showing, it dismisses the dialog,
 * reloads the first page if no items are loaded, and shows a toast.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public final StudyActivity activity;

    public ConnectivityReceiver(StudyActivity studyActivity) {
        activity=studyActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts that lack the extra are dropped before any dialog work.
        if(!intent.hasExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY))
            return;

        boolean noConnectivity=intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        if(!noConnectivity){
            View bView = activity.getLayoutInflater().inflate(R.layout.dialog_offline, null, false);
            int i = R.id.tvOfflineSubTitle;
            // Each required child is looked up in turn, and i keeps the ID of the latest lookup,
            // so the exception below names the first view that was missing.
            TextView textView = (TextView) ViewBindings.findChildViewById(bView, i);
            if (textView != null) {
                i = R.id.tvOfflineTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(bView, i);
                if (textView2 != null) {
                    i = R.id.tvRetry;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(bView, i);
                    if (textView3 != null) {
                        i = R.id.tvViewDownloads;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(bView, i);
                        if (textView4 != null) {
                            RelativeLayout bBinding = (RelativeLayout) bView;
                            // Dismissing the previous dialog before replacing the reference keeps
                            // an earlier instance from staying on screen with nothing pointing at
                            // it.
                            if(activity.offlineDialog!=null) activity.offlineDialog.dismiss();
                            activity.offlineDialog=new Dialog(activity);

                            activity.offlineDialog.setCancelable(true);

                            activity.offlineDialog.setContentView(bBinding);

                            // A transparent window background lets the inflated layout's own
                            // background show instead of the default dialog window background.
                            activity.offlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // Hide retry button
                            textView3.setVisibility(View.GONE);

                            // Modify text and click listener for view downloads button
                            textView4.setText(R.string.check_connection);
                            textView4.setOnClickListener(new RetryClickListener(this));

                            try {
                                // Showing a dialog for an activity that is finishing or destroyed
                                // can fail with a bad window token, so the show is guarded and any
                                // exception is only logged.
                                if(!activity.isFinishing() && !activity.isDestroyed()) {
                                    activity.offlineDialog.dismiss();
                                    activity.offlineDialog.show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            return;
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(bView.getResources().getResourceName(i)));
        }else if(activity.offlineDialog!=null && activity.offlineDialog.isShowing()){
            activity.offlineDialog.dismiss();

            // With no items loaded yet, page 0 is requested again so the list fills without user
            // action.
            if(activity.studyItems.size()==0){
                activity.loadPage(StudyActivity.INITIAL_PAGE_INDEX, 0);
            }

            Toast.makeText(activity, "Back Online", Toast.LENGTH_SHORT).show();
        }
    }
}
