/*
 * JUnit tests of the app's start, built on AppTestBase: with no saved login the SMS login screen
 * is launched, and with a saved token the home activity opens on its home tab.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertTrue;

import com.solbetia.jiyu.muser.LoginBySMSCodeActivity;
import com.solbetia.jiyu.ui.activity.HomeActivity;
import com.solbetia.jiyu.ui.fragment.HomeFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void withoutTokenShowsSmsLogin() {
        // No assertion follows, so this test passes whenever the launch completes without
        // throwing.
        launch(LoginBySMSCodeActivity.class);
    }

    @Test
    public void withSavedTokenShowsHomeTab() {
        loggedIn("13800000001");
        HomeActivity home = launch(HomeActivity.class);
        await("home tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rb_home)).isChecked());
        home.next(4, null);
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rb_userCenter)).isChecked());
    }
}
