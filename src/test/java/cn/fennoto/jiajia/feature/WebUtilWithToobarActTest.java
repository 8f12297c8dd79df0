/*
 * Checks the titled web screen. startH5 builds an intent, and the activity is built from that
 * intent; it must load the given URL and show the title, with an empty right-hand title. Ordinary
 * links load in the same WebView. A tel: link only asks for CALL_PHONE. After the permission
 * result arrives, a dialog appears, and only its positive button starts the call. The second test
 * covers an address that merely contains "tel:".
 */
package cn.fennoto.jiajia.feature;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebUtilWithToobarActTest {

    @Test
    public void loadsTheGivenPageAndDialsATelLinkAfterAskingForThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // startH5 hands its intent to the application and does not open the screen here, so the
        // intent is read back and used to build the activity, which tests the extras it carries.
        WebUtilWithToobarAct.startH5(app, "社区设施", "http://h5.example/facility");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebUtilWithToobarAct page = Robolectric.buildActivity(WebUtilWithToobarAct.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://h5.example/facility", shadowOf(webView).getLastLoadedUrl());
        assertEquals("社区设施", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_title_right)).getText().toString());

        // A link in the page opens in the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://h5.example/facility/gym");
        assertEquals("http://h5.example/facility/gym", shadowOf(webView).getLastLoadedUrl());

        // A tel: link first asks for the phone permission and loads nothing.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0755-86001001");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        // The last loaded URL is still the gym page, so the tel: link navigated nowhere.
        assertEquals("http://h5.example/facility/gym", shadowOf(webView).getLastLoadedUrl());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        page.onRequestPermissionsResult(0x144, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The permission result alone starts nothing; the call waits for the dialog.
        assertNull(shadowOf(page).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        Intent call = shadowOf(page).getNextStartedActivity();
        // This screen places the call directly with ACTION_CALL, whereas the phone-book screen
        // opens the dialer with ACTION_DIAL.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-86001001", call.getDataString());
    }

    @Test
    public void aLinkWhoseAddressHasTelInsideOpensInThePage() {
        Application app = RuntimeEnvironment.getApplication();
        WebUtilWithToobarAct.startH5(app, "周边酒店", "http://h5.example/facility");
        WebUtilWithToobarAct page = Robolectric.buildActivity(WebUtilWithToobarAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://hotel:8080/rooms");
        assertEquals("http://hotel:8080/rooms", shadowOf(webView).getLastLoadedUrl());
    }
}
