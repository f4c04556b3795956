package com.belralix.saxplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.belralix.saxplayer.hdvideoplayer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startWithoutStorageAsksForItWithCode7() {
        MainActivity activity = AppHost.start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void startWithStorageScansAtOnceAndShowsTheEmptyState() {
        MainActivity activity = AppHost.start(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linVidData).getVisibility());
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
    }
}
