package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.sqlite.ContentDatabase;
import com.google.gson.Gson;

/**
 * The offline copy of one content page: the row that ContentPageActivity cached under this
 * content id (column content_page_data, the page as Gson JSON). No row gives a null page.
 * No anonymous classes here: ContentPageViewModel$1 and $2 are type tokens of their own.
 */
public class ContentPageViewModel extends ViewModel {

    private final Context context;
    private final String contentId;
    private final MutableLiveData<ContentPageResponse> contentPage = new MutableLiveData<>();

    public ContentPageViewModel(Context context, String contentId) {
        this.context = context.getApplicationContext();
        this.contentId = contentId;
    }

    public LiveData<ContentPageResponse> getContentPage() {
        ContentPageResponse page = null;
        Uri uri = Uri.withAppendedPath(ContentDatabase.ContentTable.contentUri, contentId);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"content_page_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                page = new Gson().fromJson(cursor.getString(0), ContentPageResponse.class);
            }
        }
        contentPage.setValue(page);
        return contentPage;
    }
}
