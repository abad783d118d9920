/*
 * Shows the contact layout under a header titled CONTACT US, whose back button finishes the
 * activity and returns to the screen that started it.
 */
package com.melsaro.mexpmgr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melsaro.uc.Header;

public class ContacuUs extends AppCompatActivity {
    Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        // Found after setContentView, because before it the layout holds no such view.
        header = findViewById(R.id.hdrWorking);
        header.txtTitle.setText("CONTACT US");
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
