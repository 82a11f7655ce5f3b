/*
 * Displays a static page from the site2 layout and closes it when the page is clicked.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

public class site2Activity extends AppCompatActivity {
	private static TextView goalView;

	private static TextView procedureView;
	private static TextView gamesView;
	private static TextView pointsView;
	private static TextView paymentView;

	private static TextView dummyView;


	// Beenden bei Mausklick auf den Text
	public void onClickPage(View view) {
		  this.finish(); // finish
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.site2);

		  // The text views are only looked up and kept. No text is set here, so all content comes
		  // from the layout.
		  goalView = (TextView) findViewById(R.id.TextView_Ziel);
		  procedureView = (TextView) findViewById(R.id.TextView_Ablauf);

		  gamesView = (TextView) findViewById(R.id.TextView_Spiele);
		  pointsView = (TextView) findViewById(R.id.TextView_Punkte);

		  paymentView = (TextView) findViewById(R.id.TextView_Bezahlung);

		  dummyView = (TextView) findViewById(R.id.TextView_dummyAmEnde);
	}
}
