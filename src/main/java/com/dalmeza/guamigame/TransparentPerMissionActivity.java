/*
 * Requests one runtime permission named by the launching intent while showing the intent's prompt
 * text. If the permission is already held, the activity finishes at once. Otherwise it finishes
 * when the user grants the permission, and it stays open with a toast when they deny it.
 */
package com.dalmeza.guamigame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.meltevia.yuguwangpai.R;

public class TransparentPerMissionActivity extends Activity {

    /**
     * Matched in onRequestPermissionsResult so the activity recognises the answer to its own
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private String permission="";
    private String permissionPrompt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissiontransparent);
        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        permissionPrompt = intent.getStringExtra("permissionPrompt");

        TextView permissionPromptTextView = findViewById(R.id.permissionPromptTextView);
        permissionPromptTextView.setText(permissionPrompt);

        if (this.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial;
            // only the first result is read because a single permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                // A denial does not finish the activity, so the prompt stays on screen until the
                // user leaves.
                Toast.makeText(this, "权限请求被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
