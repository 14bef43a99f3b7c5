/*
 * Shows the train strings from DBController.searchAllTrain as a simple list of text rows.
 */
package com.garreza;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

public class MainActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new controller is built from the application context each time the activity is
		// created.
		DBController controller = new DBController(getApplicationContext());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, controller.searchAllTrain()));
	}

}
