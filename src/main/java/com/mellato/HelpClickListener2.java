package com.mellato;

import android.content.Intent;
import android.view.View;

class HelpClickListener2 implements View.OnClickListener {
    final SettingsActivity activity;
    HelpClickListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, HelpActivity.class);
        activity.startActivity(i);
    }
}
