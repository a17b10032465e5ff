// PLACEHOLDER for home: replaced when the owner's class lands (the real one is HomeActivity.java, still excluded)
package com.valmerix.activity

import androidx.appcompat.app.AppCompatActivity

class HomeActivity : AppCompatActivity()
