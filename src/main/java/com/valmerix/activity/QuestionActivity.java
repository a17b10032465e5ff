// PLACEHOLDER for discuss: replaced when the owner's class lands
package com.valmerix.activity;

import android.app.Activity;

public class QuestionActivity extends Activity {
}
