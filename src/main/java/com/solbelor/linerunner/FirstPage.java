/*
 * Banner-free entry screen that hands off to the game or to signup, then finishes itself.
 */
package com.solbelor.linerunner;

import android.content.Intent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage
{

    @Override
    public final void configure()
    {
        showBanner = false;
    }

    @Override
    public final void startGame()
    {
        startActivity(new Intent(this, LineRunnerActivity.class));
        finish();
    }

    @Override
    public final void openSignup()
    {
        // A false "from" extra makes signup start the game once it finishes.
        startActivity(new Intent(this, LineRunnerSignupActivity.class).putExtra("from", false));
        finish();
    }

}
