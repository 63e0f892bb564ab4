/*
 * Each time a subclass activity is created, requests whichever storage permissions are not yet
 * granted, in one batch with request code 0.
 */
package com.belnorex.frame.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions the manifest declares (storage, for downloads) when not granted.
 */
public abstract class CheckPermissionsActivity extends FragmentActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 23, permissions are granted at install time and checkSelfPermission is not
        // available.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> need = new ArrayList<String>();
        for (String p : PERMISSIONS) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        // Nothing is requested when every permission is already granted.
        if (!need.isEmpty()) {
            requestPermissions(need.toArray(new String[need.size()]), 0);
        }
    }
}
