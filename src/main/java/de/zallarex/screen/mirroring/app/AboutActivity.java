/*
 * Runs the About screen. Creation loads the layout, fills the credit line and binds the
 * diagnostics switch to the stored "diagnosticsEnabled" preference. Each resume fetches the
 * analytics instance and shows the version from DeviceInfo. The up button returns to MainActivity,
 * and the lifecycle callbacks only log each transition.
 */
package de.zallarex.screen.mirroring.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.session.e_2;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.mirror.SettingsSwitchListener;

import base.HomeAsUpActivity;

import device.DeviceInfo;

public class AboutActivity extends HomeAsUpActivity {
    public FirebaseAnalytics analytics;
    public Switch diagnosticsSwitch;
    public SharedPreferences.Editor preferencesEditor;
    public SharedPreferences preferences;
    public TextView versionText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        e_2.c(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // One editor is kept for the lifetime of the activity.
        this.preferencesEditor = this.preferences.edit();
        this.versionText = findViewById(R.id.versionTextView);
        ((TextView) findViewById(R.id.creditTextView)).setText(getResources().getString(R.string.creditText) + getResources().getString(R.string.heart));
        this.diagnosticsSwitch = findViewById(R.id.diagnosticsSwitch);
        // A missing key counts as enabled.
        this.diagnosticsSwitch.setChecked(this.preferences.getBoolean("diagnosticsEnabled", true));
        // The listener is attached after the initial state is set, so restoring the stored value
        // does not trigger it.
        this.diagnosticsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("AboutActivityDestroy", "This Activity was destroyed");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up button; other items go to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is reused and the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Returning true marks the up press as handled.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("AboutActivityPause", "This Activity was paused");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("AboutActivityResume", "This Activity was resumed");
        this.analytics = FirebaseAnalytics.getInstance(this);
        // DeviceInfo is initialised before its version is read. versionText is always bound by
        // onCreate, which runs before any resume.
        DeviceInfo.init(this);
        this.versionText.setText("Version: " + DeviceInfo.getVersion());
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i("AboutActivityStop", "This Activity was stopped");
    }
}
