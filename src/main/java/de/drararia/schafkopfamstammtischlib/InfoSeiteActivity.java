package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

/**
 * Result codes: 1 homepage, 2 privacy, 3 all apps, 11 feedback, 12 e-mail; back returns no result.
 */
public class InfoSeiteActivity extends AppCompatActivity {

	/** Aufruf Homepage */
	public void onClickHomepage(View view) {
		// ich benutze die Rueckgabe Werte 1.. xx für die verschiedenen
		// Aufgaben, 0 ist "Zurück", mehr nicht
		setResult(1);
		finish();
	}
	/** Aufruf Datenschutz */
	public void onClickDatenschutz(View view) {
		setResult(2);
		finish();
	}
	/** Aufruf Alle Apps */
	public void onClickAlleApps(View view) {
		setResult(3);
		finish();
	}

	/** Aufruf E-Mail */
	public void onClickEMail(View view) {
		setResult(12);
		finish();
	}
	/** Aufruf Feedback senden */
	public void onClickFeedback(View view) {
		setResult(11);
		finish();
	}
	/** Aufruf Zurueck */
	public void onClickZurueck(View view) {
		// No setResult, so the caller gets RESULT_CANCELED, which is 0.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoseite_quer);
	}
	
}
