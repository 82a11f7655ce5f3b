/*
 * Shows a final four-row ranking of player names and account balances handed over in the intent,
 * with the balance unit appended. Rows 1 to 4 read positions 1 to 4 of the name and account
 * arrays. The row of the player given by "PlatzSpieler1" gets a tinted background. A rank label
 * repeats the label above it when two neighbouring balances are equal. A click on any view wired
 * to onClickAll closes the screen.
 */
package de.drararia.schafkopfamstammtischlib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

import app.speaker.DebugLog;

//Platzierungstabelle zum Abschluss eines Spiels
public class PlatzierungActivity extends AppCompatActivity {

	/**
	 * Static, but onCreate replaces both arrays with the intent's arrays on every opening, and the
	 * code reads them only after that replacement.
	 */
	private static String[] platzName= new String[4];
	private static int[] platzKonto= new int[4];
	//Namensliste der Spieler und Konto der Spieler
	private static int platzSpieler1;
	private static String tarifeinheit;//aktuelle bzw. zuletzt verwendete Tarifeinheit: P $ oder sonstiges
	
	private TextView tv1,tv2,tv3,tv4;
	private TextView tvP1,tvP2,tvP3,tvP4;
	private TextView tvZ1,tvZ2,tvZ3,tvZ4;
	private LinearLayout l1,l2,l3,l4;

	private static String formatKonto(int k){
		return DebugLog.formatAmount(k);
	}
	
	public void onClickAll(View v) {
		finish();
	}
	
	// ************* Activity
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);	setContentView(R.layout.platzierung);
    platzName = getIntent().getStringArrayExtra("PlatzName");
    platzKonto = getIntent().getIntArrayExtra("PlatzKonto");
    // Defaults to 1, so without the extra the first row is highlighted.
    platzSpieler1 = getIntent().getIntExtra("PlatzSpieler1",1);
    tarifeinheit = getIntent().getStringExtra("configTarifEinheit");
    
  	tv1= (TextView) findViewById(R.id.textViewN1);
  	tv2= (TextView) findViewById(R.id.textViewN2);
  	tv3= (TextView) findViewById(R.id.textViewN3);
  	tv4= (TextView) findViewById(R.id.textViewN4);

  	tvP1= (TextView) findViewById(R.id.textViewP1);
  	tvP2= (TextView) findViewById(R.id.textViewP2);
  	tvP3= (TextView) findViewById(R.id.textViewP3);
  	tvP4= (TextView) findViewById(R.id.textViewP4);
  	
  	tvZ1= (TextView) findViewById(R.id.textViewZ1);
  	tvZ2= (TextView) findViewById(R.id.textViewZ2);
  	tvZ3= (TextView) findViewById(R.id.textViewZ3);
  	tvZ4= (TextView) findViewById(R.id.textViewZ4);
  	
  	l1= (LinearLayout) findViewById(R.id.linearLayoutNR1);
  	l2= (LinearLayout) findViewById(R.id.linearLayoutNR2);
  	l3= (LinearLayout) findViewById(R.id.linearLayoutNR3);
  	l4= (LinearLayout) findViewById(R.id.linearLayoutNR4);
  	
    tv1.setText(platzName[1]);
    tv2.setText(platzName[2]);
    tv3.setText(platzName[3]);
    tv4.setText(platzName[4]);
    // formatKonto delegates to DebugLog.formatAmount; the unit follows after a space, and a
    // missing unit extra shows as the text null.
    tvP1.setText(formatKonto(platzKonto[1])+" "+tarifeinheit);
    tvP2.setText(formatKonto(platzKonto[2])+" "+tarifeinheit);
    tvP3.setText(formatKonto(platzKonto[3])+" "+tarifeinheit);
    tvP4.setText(formatKonto(platzKonto[4])+" "+tarifeinheit);

    int neutral=Color.argb(50, 0, 128, 0),nichts,positive=Color.argb(30, 0, 100, 250),negativ;
    
    nichts = Color.argb(5, 250, 250, 250);	negativ = Color.argb(160,   0,   0,   0);	positive = Color.argb(30,   0, 100, 250);
    // All rows are reset to the faint colour first, so only the highlighted row differs; a
    // PlatzSpieler1 outside 1 to 4 leaves no row highlighted.
    l1.setBackgroundColor(nichts);l2.setBackgroundColor(nichts);l3.setBackgroundColor(nichts);l4.setBackgroundColor(nichts);
    if (platzSpieler1==1) l1.setBackgroundColor(positive);
    if (platzSpieler1==2) l2.setBackgroundColor(positive);
    if (platzSpieler1==3) l3.setBackgroundColor(positive);
    if (platzSpieler1==4) l4.setBackgroundColor(positive);
    DebugLog.debug("PlatzSpieler1 "+platzSpieler1);
    // Ties share a rank: tvZ1 keeps its layout text, and each label copies the one above when the
    // balances match. Running these in order lets ties chain, e.g. balances 30, 30, 30, -10 give
    // rows 2 and 3 the label of row 1 and row 4 "4.".
    if (platzKonto[1]==platzKonto[2]) tvZ2.setText(tvZ1.getText()); else tvZ2.setText("2.");
    if (platzKonto[2]==platzKonto[3]) tvZ3.setText(tvZ2.getText()); else tvZ3.setText("3.");
    if (platzKonto[3]==platzKonto[4]) tvZ4.setText(tvZ3.getText()); else tvZ4.setText("4.");
	} // onCreate
}
