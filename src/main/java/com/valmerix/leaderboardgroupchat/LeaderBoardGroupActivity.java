package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;

import com.valmerix.activity.BaseActivity;
import com.valmerix.fragment.RecentDiscussionFragment;
import com.valmerix.humanities.R;

/**
 * A class's study group: its forum history (RecentDiscussionFragment, whose posts are those of the
 * class in extra "classId"), titled with extra "ClassGroupName".
 */
public class LeaderBoardGroupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_group);
        String groupName = getIntent().getStringExtra("ClassGroupName");
        if (groupName != null) {
            setTitle(groupName);
        }
        if (savedInstanceState == null) {
            RecentDiscussionFragment fragment = new RecentDiscussionFragment();
            fragment.setReceiverId(getIntent().getStringExtra("classId"));
            fragment.setGroupTitle(groupName);
            getSupportFragmentManager().beginTransaction().add(R.id.flGroupContainer, fragment).commit();
        }
    }
}
