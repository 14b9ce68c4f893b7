/*
 * Dialog click listener that keeps a reference to an ActivityUser but ignores every click.
 */
package com.velnetra.missy.activities;

import android.content.DialogInterface;

class ActivityUserClickListener implements DialogInterface.OnClickListener {
    final ActivityUser activityUser;

    ActivityUserClickListener(ActivityUser activityUser) {
        this.activityUser = activityUser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
