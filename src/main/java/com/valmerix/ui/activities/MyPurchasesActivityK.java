// PLACEHOLDER for pay: replaced when the owner's class lands (the real one is MyPurchasesActivityK.kt, still excluded)
package com.valmerix.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class MyPurchasesActivityK extends AppCompatActivity {
}
