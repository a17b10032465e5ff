/*
 * Common AppCompatActivity base for the app's screens; adds no behavior.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
