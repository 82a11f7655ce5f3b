/*
 * Shows a message dialog whose title, text and two button labels come from Intent extras, with the
 * button images scaled by the DisplayFaktor extra. Button 1 finishes with result code 1, button 2
 * with 2, and the back key with RESULT_CANCELED. An empty Button2Text hides the second button.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

public class Dialog_Ok extends AppCompatActivity {

	private static double displayFactor;

   // Allgemeine Views
   private static TextView titleText;
   private static TextView button1Text;
   private static TextView button2Text;
   private static LinearLayout button2Layout;

   // Design
   private static TextView textContent;
   private static ImageView imageButton1;
   private static ImageView imageButton2;

   // Methoden ###
   private void scaleButtons() {
      // Bildgroessen holen
      imageButton1 = (ImageView)findViewById(R.id.imageButton1);
      imageButton2 = (ImageView)findViewById(R.id.imageButton2);
      // Both buttons take imageButton1's declared size, so they end up equal; without a
      // DisplayFaktor extra the factor is 0 and they become 0 by 0.
      int heightButton = imageButton1.getLayoutParams().height;
      int widthButton = imageButton1.getLayoutParams().width;

      // Bilder scalen
      imageButton1.getLayoutParams().height = (int)Math.round(heightButton * displayFactor);
      imageButton1.getLayoutParams().width = (int)Math.round(widthButton * displayFactor);
      imageButton2.getLayoutParams().height = (int)Math.round(heightButton * displayFactor);
      imageButton2.getLayoutParams().width = (int)Math.round(widthButton * displayFactor);

   }

	// Events
	@Override
	public void onBackPressed() {
      DebugLog.debug("DialogOk Handy zur\u00fcck Taste");
		// RESULT_CANCELED is 0, so it stays distinct from the button codes 1 and 2.
		setResult(RESULT_CANCELED);
		finish();
		finish(); //Untere Softkey zurueck
		

	}

   public void onClickButton1(View v) {
      DebugLog.debug("DialogOk Button1");
      setResult(1);
      finish();
   }

   public void onClickButton2(View v) {
      DebugLog.debug("DialogOk Button2");
      setResult(2);
      finish();
   }

	// ### Android Methoden ###
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ok);
      DebugLog.debug("onCreate dialog_ok");

		titleText = (TextView)findViewById(R.id.textTitle);
		textContent = (TextView)findViewById(R.id.textContent);
      button1Text = (TextView)findViewById(R.id.button1Text);
      button2Text = (TextView)findViewById(R.id.button2Text);
      button2Layout = (LinearLayout)findViewById(R.id.button2Layout);
		// im Extra gibt es folgende werte:
		displayFactor = getIntent().getDoubleExtra("DisplayFaktor",0);

		String title = getIntent().getStringExtra("Title");
		String text = getIntent().getStringExtra("Text");
      String button1 = getIntent().getStringExtra("Button1Text");
      String button2 = getIntent().getStringExtra("Button2Text");

		titleText.setText(title);
		textContent.setText(text);
      button1Text.setText(button1);
      button2Text.setText(button2);
      // Button2Text must be present, since a null label would throw here; an empty string hides
      // the second button's whole layout.
      if(button2.equalsIgnoreCase("")) button2Layout.setVisibility(View.GONE);
      else button2Layout.setVisibility(View.VISIBLE);
      // Grafiken anpassen
      scaleButtons();
	}
}
