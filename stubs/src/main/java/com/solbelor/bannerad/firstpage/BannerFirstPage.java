// Stand-in for the self-promotion ad SDK's entry screen: an optional banner and the "Play" and
// "Sign up" buttons, built in code. The subclass decides what the buttons do.
package com.solbelor.bannerad.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BannerFirstPage extends Activity {

    /** Whether the banner is shown; the subclass sets it in configure(). */
    protected boolean showBanner = true;

    /** The banner, or null when showBanner is off. */
    public TextView bannerView;
    public Button playButton;
    public Button signupButton;

    public abstract void configure();

    public abstract void startGame();

    public abstract void openSignup();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configure();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        if (showBanner) {
            bannerView = new TextView(this);
            bannerView.setText(getApplicationInfo().loadLabel(getPackageManager()));
            bannerView.setGravity(Gravity.CENTER);
            layout.addView(bannerView);
        }

        playButton = new Button(this);
        playButton.setText("Play");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });
        layout.addView(playButton);

        signupButton = new Button(this);
        signupButton.setText("Sign up");
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignup();
            }
        });
        layout.addView(signupButton);

        setContentView(layout);
    }
}
