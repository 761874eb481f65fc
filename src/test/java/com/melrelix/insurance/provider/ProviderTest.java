/*
 * Checks that the provider given to SdkInitializer decides which share text ShowClaimActivity
 * sends when its share icon is clicked.
 */
package com.melrelix.insurance.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melrelix.insurance.R;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.activity.ShowClaimActivity;
import com.melrelix.insurance.util.SdkInitializer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProviderTest extends ServerTest {

    /** The provider the app is started with picks the text a claim is shared with. */
    @Test
    public void shareTextFollowsTheProvider() {
        // The supplier returns the provider value before the claim screen is built, so the screen
        // reads it when it shares.
        SdkInitializer.init(app, () -> "133");
        Intent claims = new Intent(app, ShowClaimActivity.class).putExtra("policy_id", "P100001");
        Activity screen = Robolectric.buildActivity(ShowClaimActivity.class, claims).setup().get();
        screen.findViewById(R.id.img_share).performClick();
        // The started activity is a chooser; the share intent itself sits in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For this provider the shared text must be the share_tencent string.
        assertEquals(screen.getString(R.string.share_tencent), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
