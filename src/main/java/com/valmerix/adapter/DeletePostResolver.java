package com.valmerix.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Confirms that the server deleted the user's answer; the row was already taken off the list.
 */
public final class DeletePostResolver extends ResponseResolver<CommonResponse2> {
    public final QuestionRecyclerAdapter adapter;

    public DeletePostResolver(QuestionRecyclerAdapter adapter, Activity activity, String params) {
        super(activity, true, true, "Forum_DeletePost", params);
        this.adapter = adapter;
    }

    @Override
    public void success(CommonResponse2 response) {
        Toast.makeText(adapter.activity, R.string.post_deleted, Toast.LENGTH_SHORT).show();
    }
}
