/*
 * Shows the top scorers of a quiz in a list, each with a name, a profile picture and a challenge
 * button. Tapping the button sends a challenge-friend request for this adapter's quiz and that
 * scorer's id. On success the scorer is removed from the list, the list is redrawn and a toast is
 * shown. The context is cast to Activity for the response handler, so the adapter must be built
 * with an Activity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.UserCacheManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TopScorerAdapter extends BaseAdapter {
    private ArrayList<TopScorer> topScorers;
    private Context context;
    /**
     * The quiz that every challenge sent from this list refers to.
     */
    private String quizId;

    public TopScorerAdapter(Context context, ArrayList<TopScorer> topScorers,String quizId) {
        this.context = context;
        this.topScorers = topScorers;
        this.quizId=quizId;
    }

    @Override
    public TopScorer getItem(int position) {
        return topScorers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after a challenged scorer is removed.
        return position;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem has no such check.
        return topScorers == null ? 0 : topScorers.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycled rows keep their inflated views, and the name, picture and click listener are
        // set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_challenge, viewGroup, false);
        }

        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvChallenge = convertView.findViewById(R.id.tvChallenge);
        ImageView ivProfilePic = convertView.findViewById(R.id.ivProfilePic);

        final TopScorer topScorer = getItem(i);
        tvName.setText(topScorer.getName());
        // Spaces in the image address become '+' before loading, so "a b.png" loads as "a+b.png".
        // The image must not be null, and the placeholder user icon shows on error.
        Picasso.get().load(topScorer.getImage().replace(" ","+")).transform(new CircleTransform()).error(R.mipmap.user_icon_placeholder).into(ivProfilePic);

        tvChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parameters are built at tap time, so the token is whatever the user cache holds
                // at that moment.
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", new UserCacheManager(context).getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("QuizId", TopScorerAdapter.this.quizId)
                        .add("FriendUserId", topScorer.getId())
                        .build();
                RestClient.getNewApiInterface().challengeFriend(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>((Activity)context,true,true,"ChallengeFriend",commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // remove(Object) finds the scorer captured at bind time by equals, so
                        // earlier removals do not change which row goes. The list is the one the
                        // caller passed in, so the caller sees the removal.
                        topScorers.remove(topScorer);
                        notifyDataSetChanged();
                        Toast.makeText(context,"You have successfully challenged your friend",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                        
                    }
                });
            }
        });
        return convertView;
    }

}
