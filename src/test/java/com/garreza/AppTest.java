/*
 * Runs the app under Robolectric to check two things. The package's launch intent should open a
 * list of trains read from the database, and the push message permission should be declared with
 * signature protection.
 */
package com.garreza;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launchIntentStartsTheTrainList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The row is written and the connection closed before launch, so the activity's own
		// controller reads it.
		SQLiteDatabase database = new DBController(context).getWritableDatabase();
		database.execSQL("insert into train_name (train_no, train_name) values (?, ?)", new Object[]{"12301", "Howrah Rajdhani"});
		database.close();

		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.garreza");
		// The class comes from the launch intent rather than being named, so a change to the
		// manifest's launcher entry is caught.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ListActivity activity = (ListActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		ListAdapter list = activity.getListView().getAdapter();
		assertEquals(1, list.getCount());
		// The row 12301, Howrah Rajdhani shows as number and name joined by a spaced dash.
		assertEquals("12301 - Howrah Rajdhani", list.getItem(0));
	}

	@Test
	public void manifestDeclaresThePushMessagePermission() throws Exception {
		PermissionInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
		assertEquals("com.garreza", info.packageName);
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
	}

}
