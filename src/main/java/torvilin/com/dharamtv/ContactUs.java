/*
 * Shows a contact screen whose labels open other apps. The phone label opens the dialer with the
 * label's own text, the email label opens a send intent, and the website and social labels open
 * URLs held in string resources. onCreate finds all eight labels and attaches their click
 * listeners. It then asks the map fragment for its map without waiting and requests two audio
 * permissions on API 23 and later. When the map arrives, onMapReady drops a titled marker at fixed
 * coordinates and animates the camera there.
 */
package torvilin.com.dharamtv;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Extending FragmentActivity gives access to the SupportMapFragment through
 * getSupportFragmentManager, and implementing OnMapReadyCallback lets the activity pass itself to
 * getMapAsync.
 */
public class ContactUs extends FragmentActivity implements OnMapReadyCallback {
    final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;
    /**
     * Each label is looked up in onCreate and gets a listener right after, so every id must exist
     * in the contact_us layout or setOnClickListener is called on null.
     */
    private TextView callThird,txtEmail,txtWebsite,txtFacebook,txtTwitter,txtLinkedIn,txtInstagram,txtYoutube;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        callThird = findViewById(R.id.callThird);
        txtEmail = findViewById(R.id.txtEmail);
        txtWebsite = findViewById(R.id.txtWebsite);
        txtFacebook = findViewById(R.id.txtFacebook);
        txtTwitter = findViewById(R.id.txtTwitter);
        txtLinkedIn = findViewById(R.id.txtLinkedIn);
        txtInstagram = findViewById(R.id.txtInstagram);
        txtYoutube = findViewById(R.id.txtYoutube);

        callThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The label text is trimmed so that whitespace around the number in the layout
                    // does not end up in the tel: URI built by makeCall.
                    makeCall(callThird.getText().toString().trim());

            }
        });

        // The website and social labels all go through openLink, and each reads a different string
        // resource.
        txtWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openLink(getResources().getString(R.string.website_url));
            }
        });
        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(getResources().getString(R.string.facebook_url));
            }
        });
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send intent is addressed to the address that the label shows.
                Intent email = new Intent(Intent.ACTION_SEND);

                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{txtEmail.getText().toString().trim()});

                startActivity(email);
            }
        });
        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(getResources().getString(R.string.twitter_url));
            }
        });
        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(getResources().getString(R.string.linkedid_url));
            }
        });
        txtInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(getResources().getString(R.string.instagram_url));
            }
        });
        txtYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(getResources().getString(R.string.youtube_url));
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads in the background, and onMapReady runs later on the main thread, so no
        // code in onCreate can use the map yet.
        mapFragment.getMapAsync(this);

        checkRunTimePermission();
    }

    private void checkRunTimePermission() {
        // Both permissions go in one request, so the system answers once, with grantResults in the
        // same order as this array.
        String permissionArrays[] = {android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.RECORD_AUDIO};
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // runtime permissions exist from API 23 on
            requestPermissions(permissionArrays,11111);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 11111 matches the result to the request made in checkRunTimePermission, and any
        // other code is left to the superclass.
        if(requestCode == 11111){
            for(int x=0; x<grantResults.length;x++){
                if(grantResults[x] == PackageManager.PERMISSION_DENIED){
                }
            }
        }
    }

    private void makeCall(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so it
        // needs no call-phone permission.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is parsed as it stands, so each string resource needs a full URL with its
        // scheme for a browser or app to handle it.
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng coordinates = new LatLng(28.616135,77.279442);
        googleMap.addMarker(new MarkerOptions().position(coordinates).title(getResources().getString(R.string.address_map)));
        // Zoom 15 shows streets, bearing 90 points the camera east so east is at the top, and tilt
        // 30 angles the view 30 degrees from straight down.
        CameraPosition cameraPos = new CameraPosition.Builder().zoom(15).target(coordinates).bearing(90).tilt(30).build();
        // animateCamera moves smoothly from the map's starting view to the marker, where
        // moveCamera would jump.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPos));
    }
}
