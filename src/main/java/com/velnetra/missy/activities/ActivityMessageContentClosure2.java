package com.velnetra.missy.activities;

import android.content.DialogInterface;

class ActivityMessageContentClosure2 implements DialogInterface.OnClickListener {
    final ActivityMessageContent messageContent;
    ActivityMessageContentClosure2(ActivityMessageContent messageContent){
        this.messageContent = messageContent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog.
    }
}
