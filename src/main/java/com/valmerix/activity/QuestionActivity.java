// PLACEHOLDER for discuss: replaced when the owner's class lands
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

public class QuestionActivity extends AppCompatActivity {
}
