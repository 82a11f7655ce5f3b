/*
 * Shows the avatars as a table of image rows for the user named in the "BenutzerName" intent
 * extra. Tapping an image finishes the activity with that avatar's index as the result code.
 * onClickBack and the system back key both leave with -1 instead. The row count is fixed in the
 * constructor, and onCreate binds the views before populateAvatarGrid fills the table.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

public class AuswahlListeActivity extends androidx.appcompat.app.AppCompatActivity {

	private static Double fontSize;
	private TextView nextView;
	private TextView titleView;
	private TextView lastGameView;
	private LinearLayout tableContainer;
	private TableLayout gameTable;

	private int rowColorGray = Color.argb(50, 155, 155, 155);
	private int rowColorWhite = Color.argb(250, 250, 250, 250);
	private int selectedColor = Color.argb(250, 155, 0, 0);

	String benutzerName;

	int rows = 0;
	int maxAvatars = 10;
	int columns = 3;

	int choiceOne = 1;
	int choiceTwo = 2;
	int choiceThree = 3;
	int choiceFour = 4;

	public AuswahlListeActivity() {
		// maxAvatars / columns is integer division: 10 / 3 gives 3, and round(3.0 + 0.6) then
		// gives 4 rows. The field initializers have already run at this point, so these are the
		// values declared above.
		double d = maxAvatars / columns;
		rows = (int) Math.round(d + 0.6);
	}

	private ImageView createAvatarView(int index) {
		ImageView view = new ImageView(this);

		view.setImageResource(BenutzerListeActivity.getAvatarResource(index));
		// The tag carries the index, so the click handler can read it back from whichever view was
		// tapped.
		view.setTag(index);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAvatar((Integer) v.getTag());
			}
		});

		return view;
	}

	/**
	 * Rows for which DebugLog.isShadedRow holds get the gray tint; all others get 0, which is a
	 * fully transparent color.
	 */
	private int rowBackgroundColor(int rowIndex) {
		if (DebugLog.isShadedRow(rowIndex)) {
			return rowColorGray;
		}
		return 0;
	}

	private void finishWithAvatar(int index) {
		setResult(index);
		finish();
	}

	private void populateAvatarGrid() {
		int picIndex;
		int rowIndex;
		
		// Clearing the table first keeps a repeated call from stacking a second set of rows.
		gameTable.removeAllViews();
		titleView.setText("Bildauswahl f\u00fcr Benutzer: '" + benutzerName + "'");
		// picIndex starts at -1 because it is incremented before use, so the first image gets
		// index 0; rowIndex counts from 1.
		picIndex = -1;
		rowIndex = 0;
		fontSize = 18.0;
		for (int i = 0; i < rows; i++) {
			rowIndex++;
			TableRow spielReihe = new TableRow(this);
			TableRow.LayoutParams parSpiel = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spielReihe.setLayoutParams(parSpiel);
			for (int x = 0; x < columns; x++) {
				picIndex++;
				// Four rows of three give 12 slots for only 10 avatars, so indices 10 and 11 are
				// skipped and the last row holds a single image.
				if (picIndex < maxAvatars) {
					ImageView liste = createAvatarView(picIndex);
					spielReihe.addView(liste);
				}
			}
			spielReihe.setGravity(Gravity.LEFT);

			spielReihe.setBackgroundColor(rowBackgroundColor(rowIndex));

			TableLayout.LayoutParams parTable = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			gameTable.addView(spielReihe, parTable);
		}
		
		String lastGame = "Foto antippen um Benutzerbild (Avatar) auszuw\u00e4hlen.\n ";
		lastGameView.setText(lastGame);
	    
	    lastGameView.setVisibility(View.VISIBLE);
	}
	
	public void onClickBack(View view) {
		setResult(-1);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.auswahlliste);
		// Leaving with the system back key answers -1 like onClickBack, not 0, the first avatar.
		setResult(-1);

		nextView = (TextView) findViewById(R.id.textViewWeiter);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		lastGameView = (TextView) findViewById(R.id.textViewLastGameVerlauf);
		tableContainer = (LinearLayout) findViewById(R.id.LinearLayoutTabelle);
		gameTable = (TableLayout) findViewById(R.id.TableSpieleListe);
		titleView.setFocusableInTouchMode(true);
		titleView.requestFocus();
		
		Intent intent = getIntent();
    	// If the extra is missing, benutzerName is null and the title shows the text null.
    	benutzerName = intent.getStringExtra("BenutzerName");
    	
		populateAvatarGrid();
	}
}
