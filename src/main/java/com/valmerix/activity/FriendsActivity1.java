package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmerix.humanities.R;

/**
 * Invite your Facebook friends: the screen the challenge page opens. Signing in to the outside
 * account is not available here, so it shows its title only.
 */
public class FriendsActivity1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.invite_facebook_friends);
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
    }
}
