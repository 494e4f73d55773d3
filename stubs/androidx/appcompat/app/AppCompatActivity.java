// Stand-in for androidx.appcompat (served only as an AAR): the app's activities need only android.app.Activity.
package androidx.appcompat.app;

/**
 * Adds nothing to Activity; AndroidX's class adds getSupportActionBar and theme handling.
 */
public class AppCompatActivity extends android.app.Activity {
}
