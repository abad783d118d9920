/*
 * Shows the ticket layout under a header titled GENERATE TICKET, whose back button does nothing
 * except finish the activity.
 */
package com.melsaro.mexpmgr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melsaro.uc.Header;

public class GenerateTicket extends AppCompatActivity {
    Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_ticket);
        header = findViewById(R.id.hdrWorking);
        header.txtTitle.setText("GENERATE TICKET");
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            // Finishing pops this screen, so the activity beneath it on the stack shows again.
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
