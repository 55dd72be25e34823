/*
 * Checks the consent gate in LauncherActivity. Its dialog shows fixed texts and closes only
 * through its buttons, and its two links open the agreement and privacy URLs in that order.
 * Declining finishes the activity without starting anything or initialising the Flutter loader.
 * Agreeing initialises the loader, starts MainActivity for request 1000 and is remembered, so the
 * next launch shows no dialog and finishes only when MainActivity returns.
 */
package com.example.hanshansi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.FlutterInjector;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void freshLoader() {
        // Each test needs a loader that is not yet initialised, because the tests assert
        // initialized(), and a loader set up by an earlier test would carry over.
        FlutterInjector.reset();
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every caller relies on this check that the dialog is still showing, not only that it was
        // created.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchShowsTheConsentDialogThatOnlyItsButtonsClose() {
        launch();
        Dialog dialog = consentDialog();
        assertEquals("用户协议和隐私政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        String content = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        assertTrue(content.startsWith("请你务必阅读"));
        assertTrue(content.contains("《用户协议》和《隐私政策》"));
        assertEquals("不同意", ((Button) dialog.findViewById(R.id.btnLeft)).getText().toString());
        assertEquals("同意", ((Button) dialog.findViewById(R.id.btnRight)).getText().toString());

        // Back must leave the dialog open, and touching outside it must not cancel it either.
        dialog.onBackPressed();
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void eachLinkOpensItsOwnUrl() {
        LauncherActivity activity = launch();
        TextView content = consentDialog().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // Expects exactly two clickable spans, in text order, matched by position to the two URL
        // constants.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {LauncherActivity.USER_AGREEMENT_URL, LauncherActivity.PRIVACY_POLICY_URL};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            // getNextStartedActivity consumes the intent each time, so every pass through the loop
            // sees only the intent started by its own click.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(urls[i], opened.getDataString());
        }
    }

    @Test
    public void disagreeClosesAndStoresNothing() {
        LauncherActivity activity = launch();
        consentDialog().findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(FlutterInjector.instance().flutterLoader().initialized());

        // A second launch shows the dialog again, which proves that declining stored nothing.
        launch();
        consentDialog();
    }

    @Test
    public void agreeStoresConsentAndStartsMainActivity() {
        LauncherActivity activity = launch();
        consentDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(FlutterInjector.instance().flutterLoader().initialized());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1000, started.requestCode);
        assertTrue(activity.isFinishing());

        LauncherActivity next = launch();
        // getShownDialogs counts every dialog shown during the test, so 1 means the second launch
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        started = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        // Having consented, the launcher stays until MainActivity returns its result, here
        // RESULT_OK, and only then finishes.
        assertFalse(next.isFinishing());
        shadowOf(next).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(next.isFinishing());
    }
}
