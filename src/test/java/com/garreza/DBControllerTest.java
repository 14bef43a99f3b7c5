/*
 * Checks DBController's queries against a small seeded database of two trains and two stations,
 * plus its history table. Each test starts from setUp's rows and ends by checking that no cursor
 * was left open. Trains and stations come back as "code - name" strings, and locations come back
 * as maps keyed lat, lng and title. History entries are listed per flag, newest first.
 */
package com.garreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

	private DBController controller;

	@Before
	public void setUp() {
		// Lat and lng are stored as strings, and getLocation is expected to hand back the same
		// text.
		controller = new DBController(RuntimeEnvironment.getApplication());
		SQLiteDatabase database = controller.getWritableDatabase();
		String train = "insert into train_name (train_no, train_name) values (?, ?)";
		database.execSQL(train, new Object[]{"12301", "Howrah Rajdhani"});
		database.execSQL(train, new Object[]{"12951", "Mumbai Rajdhani"});
		String station = "insert into station_name (station_code, title, lat, lng) values (?, ?, ?, ?)";
		database.execSQL(station, new Object[]{"HWH", "Howrah Junction", "22.5834", "88.3424"});
		database.execSQL(station, new Object[]{"NDLS", "New Delhi", "28.6430", "77.2194"});
		database.close();
	}

	@After
	public void everyCursorIsClosed() {
		// An open CloseGuard here is a cursor or cursor window that a call left open.
		assertTrue(ShadowCloseGuard.getErrors().toString(), ShadowCloseGuard.getErrors().isEmpty());
	}

	@Test
	public void searchTrainMatchesNumberOrName() {
		// A partial number matches: 1230 finds 12301 only, and a name fragment finds Mumbai
		// Rajdhani.
		assertEquals(Arrays.asList("12301 - Howrah Rajdhani"), controller.searchTrain("1230"));
		assertEquals(Arrays.asList("12951 - Mumbai Rajdhani"), controller.searchTrain("Mumbai"));
		assertTrue(controller.searchTrain("Chennai").isEmpty());
	}

	@Test
	public void searchAllTrainListsEveryTrain() {
		// Order is asserted here; both insertion order and number order put 12301 first.
		assertEquals(Arrays.asList("12301 - Howrah Rajdhani", "12951 - Mumbai Rajdhani"), controller.searchAllTrain());
	}

	@Test
	public void getStationNameMatchesTitle() {
		// Only the title is matched: Delhi finds NDLS and not the HWH row.
		assertEquals(Arrays.asList("NDLS - New Delhi"), controller.getStationName("Delhi"));
	}

	@Test
	public void getAllStationNameListsEveryStation() {
		assertEquals(Arrays.asList("HWH - Howrah Junction", "NDLS - New Delhi"), controller.getAllStationName());
	}

	@Test
	public void getLocationOfOneCode() {
		HashMap<String, String> location = controller.getLocation("HWH");
		assertEquals("22.5834", location.get("lat"));
		assertEquals("88.3424", location.get("lng"));
		assertEquals("Howrah Junction", location.get("title"));
		// An unknown code gives an empty map rather than null.
		assertTrue(controller.getLocation("XYZ").isEmpty());
	}

	@Test
	public void getLocationOfSeveralCodesLeavesUnknownOut() {
		// XYZ matches no row and is dropped; the result order is not fixed, so titles are compared
		// as a set.
		ArrayList<HashMap<String, String>> locations = controller.getLocation(new HashSet<String>(Arrays.asList("HWH", "NDLS", "XYZ")));
		assertEquals(2, locations.size());
		HashSet<String> titles = new HashSet<String>();
		for (HashMap<String, String> location : locations) {
			titles.add(location.get("title"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("Howrah Junction", "New Delhi")), titles);
	}

	@Test
	public void historyListsItsFlagNewestFirst() {
		controller.insertHistory("12301 - Howrah Rajdhani", 0);
		controller.insertHistory("HWH - Howrah Junction", 1);
		// A bare number with no dash comes back as 12951 - 12951, and it is listed first because
		// it was inserted last.
		controller.insertHistory("12951", 0);
		assertEquals(Arrays.asList("12951 - 12951", "12301 - Howrah Rajdhani"), controller.historySearch(0));
		assertEquals(Arrays.asList("HWH - Howrah Junction"), controller.historySearch(1));
	}

	@Test
	public void insertHistoryKeepsANumberOnceWhateverItsFlag() {
		controller.insertHistory("12301 - Howrah Rajdhani", 0);
		controller.insertHistory("12301 - Howrah Rajdhani", 0);
		// The same entry a third time, now with flag 1, is still kept only once under flag 0, so
		// the first insert wins.
		controller.insertHistory("12301 - Howrah Rajdhani", 1);
		assertEquals(Arrays.asList("12301 - Howrah Rajdhani"), controller.historySearch(0));
		assertTrue(controller.historySearch(1).isEmpty());
	}

}
