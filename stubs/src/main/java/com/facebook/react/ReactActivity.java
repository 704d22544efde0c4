/*
 * Stand-in for React Native's ReactActivity, whose runtime (native libraries and a
 * JavaScript bundle) cannot run on a JVM. It only shows a root view for the main
 * component that getMainComponentName() names; no JavaScript runs.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

  protected String getMainComponentName() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView rootView = new TextView(this);
    rootView.setText(getMainComponentName());
    setContentView(rootView);
  }
}
