/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves:
 * a plain Activity, as the app's screens only use what Activity gives.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
