// PLACEHOLDER for profile: replaced when the owner's class lands (the real one is NewCompProfileActivity.kt, still excluded)
package com.valmerix.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class NewCompProfileActivity extends AppCompatActivity {
}
