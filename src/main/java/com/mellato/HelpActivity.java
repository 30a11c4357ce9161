/*
 * Shows the help string resource as the whole screen: one padded TextView, built in code with no
 * layout file, becomes the activity's content.
 */
package com.mellato;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.help);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
