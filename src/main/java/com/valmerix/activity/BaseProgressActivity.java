package com.valmerix.activity;

import android.app.Dialog;

/** An activity that shows its own progress dialog while it loads. */
public abstract class BaseProgressActivity extends BaseActivity {
    protected Dialog progressDialog;

    public abstract void showProgressDialog();
}
