/*
 * Robolectric tests of the entry screens. The first page shows Play and Sign up without a banner;
 * Play finishes into the game and Sign up finishes into the sign-up screen with the "from" extra
 * false. Skip on the sign-up screen starts the game only when "from" is false; when it is true it
 * just finishes.
 */
package com.solbelor.doodlerunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryPageTest {

    /**
     * Asserts the next started activity is the given class and the current one is finishing, and
     * returns the intent so it can be reused.
     */
    private static Intent finishedInto(Activity activity, Class<?> next) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return intent;
    }

    @Test
    public void playStartsGame() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertNull(page.bannerView);
        assertEquals("Play", page.playButton.getText());
        assertEquals("Sign up", page.signupButton.getText());
        page.playButton.performClick();
        finishedInto(page, DoodleRunnerActivity.class);
    }

    @Test
    public void signupShowsAppAndSkipStartsGameOnlyFromEntryPage() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        page.signupButton.performClick();
        Intent intent = finishedInto(page, DoodleRunnerSignupActivity.class);
        // The default is true, so a false result proves the extra was set to false.
        assertFalse(intent.getBooleanExtra("from", true));
        DoodleRunnerSignupActivity signup =
            Robolectric.buildActivity(DoodleRunnerSignupActivity.class, intent).setup().get();
        assertEquals("Doodle Runner", signup.titleText.getText());
        assertEquals(R.drawable.icon, shadowOf(signup.iconView.getDrawable()).getCreatedFromResId());
        signup.skipButton.performClick();
        finishedInto(signup, DoodleRunnerActivity.class);
        // The same intent with "from" true, as when the sign-up screen is opened from elsewhere.
        signup = Robolectric.buildActivity(DoodleRunnerSignupActivity.class, intent.putExtra("from", true))
            .setup().get();
        signup.skipButton.performClick();
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertTrue(signup.isFinishing());
    }
}
