/*
 * Sign-up screen where sign-up is optional, with an empty description and the app's name and icon.
 * When sign-up finishes it opens the game only if the launching intent set 'from' to false, then
 * closes.
 */
package com.solbelor.doodlerunner;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;

public class DoodleRunnerSignupActivity extends SignUpActivity {

    @Override
    public final void configure() {
        this.signupRequired = false;
        this.description = "";
        this.appName = this.getString(R.string.app_name);
        this.iconResId = R.drawable.icon;
    }

    @Override
    public final void onSignupFinished() {
        if (!getIntent().getBooleanExtra("from", true)) {
            startActivity(new Intent(DoodleRunnerSignupActivity.this,
                    DoodleRunnerActivity.class));
        }
        finish();
    }

}
