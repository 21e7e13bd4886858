// Stand-in for the self-promotion ad SDK's sign-up screen, built in code. No sign-up server is
// reached: the entered name is stored in the app's preferences under "high_score_name".
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SignUpActivity extends Activity {

    public static final String NAME_KEY = "high_score_name";

    protected boolean signupRequired;
    protected String description;
    protected String appName;
    protected int iconResId;

    public ImageView iconView;
    public TextView titleText;
    public TextView descriptionText;
    public EditText nameText;
    public Button signupButton;
    /** The "Skip" button, or null when sign-up is required. */
    public Button skipButton;

    /** Sets signupRequired, description, appName and iconResId. */
    public abstract void configure();

    /** Called after a sign-up or a skip. */
    public abstract void onSignupFinished();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configure();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        iconView = new ImageView(this);
        iconView.setImageResource(iconResId);
        layout.addView(iconView);

        titleText = new TextView(this);
        titleText.setText(appName);
        layout.addView(titleText);

        descriptionText = new TextView(this);
        descriptionText.setText(description);
        layout.addView(descriptionText);

        nameText = new EditText(this);
        nameText.setHint("Name");
        nameText.setSingleLine(true);
        layout.addView(nameText);

        signupButton = new Button(this);
        signupButton.setText("Sign up");
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        layout.addView(signupButton);

        if (!signupRequired) {
            skipButton = new Button(this);
            skipButton.setText("Skip");
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSignupFinished();
                }
            });
            layout.addView(skipButton);
        }

        setContentView(layout);
    }

    /** Stores a non-empty name and finishes; an empty name leaves the screen as it is. */
    private void signUp() {
        String name = nameText.getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefs.edit().putString(NAME_KEY, name).apply();
        onSignupFinished();
    }
}
