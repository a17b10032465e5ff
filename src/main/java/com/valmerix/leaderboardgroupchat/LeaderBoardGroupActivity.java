// PLACEHOLDER for discuss: replaced when the owner's class lands
package com.valmerix.leaderboardgroupchat;

import androidx.appcompat.app.AppCompatActivity;

public class LeaderBoardGroupActivity extends AppCompatActivity {
}
