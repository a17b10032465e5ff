/*
 * Backs a list view with the user's saved items, each told apart by its save-list type 1, 2 or 3.
 * For each row, getView sets the title, picks a thumbnail by type, opens the matching screen when
 * the card is tapped, and wires the close icon to a RemoveClickListener. The removal chain edits
 * savedLists in place and calls listener.onEmpty when the list runs out. The list is stored as
 * passed in, so the caller sees these removals.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.SavedList;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SavedListAdapter extends BaseAdapter {

    /**
     * These fields are package-private so the remove listeners in this package can reach the
     * activity, the list and the empty callback.
     */
    Activity activity;
    ArrayList<SavedList> savedLists;
    /**
     * May be null; the removal path checks it before calling onEmpty.
     */
    EmptyListener listener;

    public SavedListAdapter(Activity activity, ArrayList<SavedList> savedLists, EmptyListener listener) {
        this.activity = activity;
        this.savedLists = savedLists;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return savedLists.size();
    }

    @Override
    public Object getItem(int position) {
        return savedLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view passed back in still carries the image, padding and
        // listeners of an earlier row; both listeners are replaced below.
        if(convertView == null)
            convertView = LinearLayout.inflate(activity, R.layout.item_view_saved_list, null);
        CardView cvSavedList = convertView.findViewById(R.id.cvSavedItem);
        ImageView imageViewClose = convertView.findViewById(R.id.ivClose);
        ImageView imageViewContent = convertView.findViewById(R.id.ivCourseImage);
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        final SavedList savedList = savedLists.get(position);
        // An empty or missing title clears the text, so a recycled row does not show an old one.
        if(!TextUtils.isEmpty(savedList.getTitle())){
            tvTitle.setText(savedList.getTitle());
        } else {
            tvTitle.setText("");
        }
        // A save-list type outside 1 to 3 leaves the image and padding as the recycled view had
        // them.
        switch (savedList.getSaveListType()) {
            case 1:
                imageViewContent.setPadding(0,0,0,0);
                // Within type 1 the content type picks the image. v loads a video thumbnail; t and
                // p load the link, with a fallback icon on error or a document icon when there is
                // no link; c uses the video icon; any other value leaves the image unchanged.
                switch (savedList.getType()) {
                    case "v":
                        // the link of a video is its YouTube id
                        Picasso.get().load("http://img.youtube.com/vi/" + savedList.getLink() + "/0.jpg").error(R.drawable.icon_video_new).into(imageViewContent);
                        break;
                    case "t":
                        imageViewContent.setImageResource(R.drawable.icon_doc_new);
                        if (savedList.getLink() != null && !savedList.getLink().isEmpty())
                            Picasso.get().load(savedList.getLink()).error(R.drawable.icon_doc_50dp).into(imageViewContent);
                        else
                            imageViewContent.setImageResource(R.drawable.icon_doc_new);
                        break;
                    case "c":
                        imageViewContent.setImageResource(R.drawable.icon_video_new);
                        break;
                    case "p":
                        imageViewContent.setImageResource(R.drawable.icon_doc_new);
                        if (savedList.getLink() != null && !savedList.getLink().isEmpty())
                            Picasso.get().load(savedList.getLink()).error(R.drawable.icon_doc_50dp).into(imageViewContent);
                        else
                            imageViewContent.setImageResource(R.drawable.icon_doc_new);
                        break;
                    default:
                        break;
                }
                break;

            case 2:
                // Course rows start with 5 dp of padding on every side of the image.
                int padding5 = DisplayUtils.dpToPixels(5);
                if(!TextUtils.isEmpty(savedList.getImage())) {
                    Picasso.get().load(savedList.getImage()).error(R.mipmap.no_image_icon).into(imageViewContent);
                    imageViewContent.setPadding(padding5,padding5,padding5,padding5);
                } else {
                    // Cancelling any pending load stops a request started for a recycled row from
                    // replacing the placeholder.
                    Picasso.get().cancelRequest(imageViewContent);
                    imageViewContent.setImageResource(R.mipmap.no_image_icon);
                    imageViewContent.setPadding(padding5,padding5,padding5,padding5);
                }

                // When an image exists it is loaded a second time without an error image, the view
                // is set to 90 by 90 dp and the padding is removed. Only course rows without an
                // image keep the 5 dp padding.
                if(!TextUtils.isEmpty(savedList.getImage())) {
                    Picasso.get().load(savedList.getImage()).into(imageViewContent);
                    imageViewContent.getLayoutParams().width = DisplayUtils.dpToPx(activity,90);
                    imageViewContent.getLayoutParams().height = DisplayUtils.dpToPx(activity,90);
                    imageViewContent.setPaddingRelative(0,0,0,0);
                }
                break;
                
            case 3:
                imageViewContent.setImageResource(R.drawable.icon_test_new);
                break;
        }

        cvSavedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content items open ContentPageActivity with the content id and type and log the
                // click. Courses open through ContentNavigator by course id, and tests open with
                // their own id and course id.
                if(savedList.getSaveListType()==1){
                    Bundle args = new Bundle();
                    args.putLong("conId",savedList.getConId());
                    args.putString("contentType",savedList.getType());
                    args.putString("click_src","My Saved List");
                    args.putString("click_src_name","My Saved List");
                    Intent i = new Intent(activity, ContentPageActivity.class);
                    i.putExtras(args);
                    activity.startActivity(i);
                    AppUtils.trackContentClick(activity, "My Saved List", savedList.getType());
                    return;
                } else if(savedList.getSaveListType()==2){
                    ContentNavigator.openCourse(activity, savedList.getCouId());
                }
                else if(savedList.getSaveListType()==3){
                    ContentNavigator.openTest(activity, savedList.getId(), "", savedList.getCouId());
                    return;
                }
            }
        });

        // A new listener is set on every bind, replacing the one from the row this view showed
        // before.
        imageViewClose.setOnClickListener(new RemoveClickListener(this, imageViewClose, savedList, position));

        return convertView;
    }

    /**
     * The removal path calls this once the last saved entry has gone.
     */
    public interface EmptyListener{
        void onEmpty();
    }
}
