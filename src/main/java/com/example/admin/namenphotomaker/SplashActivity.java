/*
 * A chooser screen whose two buttons each start one editor. This screen is not finished when an
 * editor opens.
 */
package com.example.admin.namenphotomaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** Lets the user choose an editor: a name on a photo or a name on a frame. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_name_on_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent; each editor reads its starting state from the preferences
                // and static fields it uses.
                startActivity(new Intent(SplashActivity.this, PhotoImgActivity.class));
            }
        });
        findViewById(R.id.btn_name_on_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, SelectedImgActivity.class));
            }
        });
    }
}
