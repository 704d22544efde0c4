/*
 * Launches the package's launcher activity under Robolectric and checks that its root view reads
 * the expected component name. The component class is loaded by name, and setup() runs the
 * activity through create, start and resume.
 */
package com.elteno;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @Test
  public void launcherStartsMainComponent() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.elteno");
    Class<? extends Activity> activityClass =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

    ViewGroup content = activity.findViewById(android.R.id.content);
    // The cast needs the content frame's first child to be a TextView; any other root view fails
    // with ClassCastException.
    assertEquals("ElteNo", ((TextView) content.getChildAt(0)).getText().toString());
  }
}
