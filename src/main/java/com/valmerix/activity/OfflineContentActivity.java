package com.valmerix.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.humanities.R;

import java.io.File;
import java.util.ArrayList;

/** The documents downloaded for reading offline (DownloadFileCoroutine keeps them under Downloads/ValmeRix). */
public class OfflineContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_content);
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ValmeRix").listFiles();
        if (files != null) {
            for (File file : files) {
                // saved names start with a dot (hidden from other apps); the dot is not part of the title
                names.add(file.getName().startsWith(".") ? file.getName().substring(1) : file.getName());
            }
        }
        ListView lvDownloads = findViewById(R.id.lvDownloads);
        lvDownloads.setEmptyView(findViewById(R.id.tvEmpty));
        lvDownloads.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
