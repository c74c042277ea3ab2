/*
 * Screen that asks for external storage read and write access. Allow calls
 * checkAndRequestPermissions. If both permissions are already held, the button goes on to the
 * splash; otherwise a system request starts with code 28. The answer arrives in
 * onRequestPermissionsResult, which either opens the splash or shows a message and closes. Deny
 * just closes.
 */
package video.cutter.videocompress;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class CompressPermission extends Activity {

    public Button allowButton;
    public Button denyButton;

    /**
     * Returns true only when both permissions are already granted, or below Marshmallow where they
     * are granted at install. A false return means a request dialog is now pending.
     */
    public boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean result = readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED ;
            if (!result) {

                // Both branches make the same request, for both permissions, with code 28.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            28);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            28);
                }

            }

            return result;
        } else {

            return true;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compress_act_permission);
        allowButton = findViewById(R.id.ad_allow);
        denyButton = findViewById(R.id.ad_deny);

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already granted: no request is made, so go on as a grant does.
                if (checkAndRequestPermissions()) {
                    startActivity(new Intent(CompressPermission.this, CompressInit.class));
                    finish();
                }
            }
        });
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without starting anything else.
                finish();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 28: {

                // An empty result array, which Android delivers when the request is interrupted,
                // leaves the screen open. Only the first entry, the read permission, decides the
                // outcome.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        startActivity(new Intent(CompressPermission.this, CompressInit.class));
                        finish();

                    } else {

                        // On denial the message shows and the screen closes without opening the
                        // splash.
                        Toast.makeText(this, R.string.msg_permission, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                return;
            }
        }
    }
}
