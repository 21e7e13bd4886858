/*
 * Entry screen without a banner that either starts the game or opens sign-up, and finishes itself
 * in both cases.
 */
package com.solbelor.doodlerunner;

import android.content.Intent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage {

    @Override
    public final void configure() {
        this.showBanner = false;
    }

    @Override
    public final void startGame() {
        startActivity(new Intent(FirstPage.this, DoodleRunnerActivity.class));
        finish();
    }

    @Override
    public final void openSignup() {
        // A 'from' of false tells the sign-up screen to open the game when it finishes.
        startActivity(new Intent(FirstPage.this,
                DoodleRunnerSignupActivity.class).putExtra("from", false));
        finish();
    }
}
