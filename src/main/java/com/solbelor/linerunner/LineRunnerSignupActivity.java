/*
 * Optional signup screen showing the app name and icon; when done it closes, first starting the
 * game only if "from" was passed as false.
 */
package com.solbelor.linerunner;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.doodlerunner.R;

public class LineRunnerSignupActivity extends SignUpActivity
{

    @Override
    public final void configure()
    {
        signupRequired = false;
        description = "";
        appName = getString(R.string.app_name);
        iconResId = R.drawable.icon;
    }

    @Override
    public final void onSignupFinished()
    {
        // A missing extra counts as true.
        if (!getIntent().getBooleanExtra("from", true)) {
            startActivity(new Intent(this, LineRunnerActivity.class));
        }
        finish();
    }
}
