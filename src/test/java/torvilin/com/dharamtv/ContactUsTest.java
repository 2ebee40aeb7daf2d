/*
 * Robolectric tests of ContactUs. One test clicks each contact label and checks the Intent it
 * started: a dial to the number shown, a send to the address shown, and a view of each link's URL
 * string resource. The other runs the map's ready callback and checks the marker, the camera
 * position and the permissions the activity asked for. The map classes are stubs that only record
 * the marker and camera they are given.
 */
package torvilin.com.dharamtv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own created and resumed
     * activity.
     */
    private final ContactUs activity = Robolectric.setupActivity(ContactUs.class);

    /**
     * getNextStartedActivity removes the Intent from the shadow's queue, so each tap sees only the
     * Intent its own click started. If the click started nothing, the result is null.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String shown(int id) {
        // Trimmed, so whitespace around a label's text does not end up in the expected tel: URI or
        // address.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void eachLabelStartsItsIntent() {
        Intent dial = tap(R.id.callThird);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + shown(R.id.callThird), dial.getDataString());

        Intent email = tap(R.id.txtEmail);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{shown(R.id.txtEmail)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Each pair is a clickable view id and the string resource holding the URL it should open.
        int[][] links = {{R.id.txtWebsite, R.string.website_url}, {R.id.txtFacebook, R.string.facebook_url},
                {R.id.txtTwitter, R.string.twitter_url}, {R.id.txtLinkedIn, R.string.linkedid_url},
                {R.id.txtInstagram, R.string.instagram_url}, {R.id.txtYoutube, R.string.youtube_url}};
        for (int[] link : links) {
            Intent view = tap(link[0]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(link[1]), view.getDataString());
        }
    }

    @Test
    public void startSetsTheMapAndAsksForAudio() {
        // A one-element array lets the lambda store the map in a captured, effectively final
        // variable.
        final GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> ready[0] = map);
        // The stub posts onMapReady to the main looper, so nothing arrives until it is idled. The
        // stub fragment hands every caller its one GoogleMap, so ready[0] is the map the activity
        // already set up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.address_map), ready[0].getMarker().getTitle());
        assertEquals(28.616135, ready[0].getMarker().getPosition().latitude, 1e-9);
        assertEquals(77.279442, ready[0].getMarker().getPosition().longitude, 1e-9);
        CameraPosition camera = ready[0].getCameraPosition();
        // The LatLng here has no equals, so this passes only when the camera target is the very
        // object used as the marker position.
        assertEquals(ready[0].getMarker().getPosition(), camera.target);
        // The order is zoom, bearing, tilt. A delta of 0 demands exact values.
        assertArrayEquals(new float[]{15, 90, 30}, new float[]{camera.zoom, camera.bearing, camera.tilt}, 0);

        // Only the most recent permission request is checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO},
                request.requestedPermissions);
    }
}
