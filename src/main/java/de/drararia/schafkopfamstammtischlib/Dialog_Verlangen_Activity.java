/*
 * Lets the user pick an amount with arrow buttons and returns it as the activity's result code.
 * The amount moves by a step of 5 or 10, chosen by the mit5centBetraegen extra, or by 100 with the
 * fast arrows. It starts at one step and is never lowered below one step. updateDisplay shows it
 * through DebugLog.formatAmount with a euro sign and greys each left arrow while its decrement
 * would be refused. onClickZurueck finishes with the amount; the system back key sets no result,
 * so the caller gets RESULT_CANCELED.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

public class Dialog_Verlangen_Activity extends AppCompatActivity {

   private static double displayFactor;

	private static boolean with5cent;
	private static int step;
   /**
    * Every change adds or removes step or 100, both multiples of step, and decrements are refused
    * below the floor. So the amount stays a multiple of step and at least step, never -1
    * (RESULT_OK) or 0 (RESULT_CANCELED).
    */
   private int amount;

    private LinearLayout layoutContainer;

    private Button backButton;

    private ImageView arrowLeftImage;
	 private ImageView arrowLeftFastImage;
    private ImageView arrowRightImage;
	 private ImageView arrowRightFastImage;

    private TextView titleText;
    private TextView amountText;

    // Anpassen der Views
    private void scaleViews() {
       //Faktor gibt an um wie viel das Bild gescalet werden soll
       double heightFaktor = 0.7 * displayFactor;
       double widthFaktor = 0.7 * displayFactor;

       //LinearLayout
       layoutContainer = (LinearLayout) findViewById(R.id.LinearLayout400);
       int layoutWidth = layoutContainer.getLayoutParams().width;
       layoutContainer.getLayoutParams().width = (int)Math.round(layoutWidth * widthFaktor);

       // Buttons
       backButton = (Button) findViewById(R.id.buttonZurueck);
       arrowLeftImage = (ImageView) findViewById(R.id.imageView_pfeilLinks);
       arrowLeftFastImage = (ImageView) findViewById(R.id.imageView_pfeilLinksFast);
       arrowRightImage = (ImageView) findViewById(R.id.imageView_pfeilRechts);
       arrowRightFastImage = (ImageView) findViewById(R.id.imageView_pfeilRechtsFast);

       // Bildgroessen holen
       int heightButton = backButton.getLayoutParams().height;
       int widthButton = backButton.getLayoutParams().width;

       // Groessenaenderung
       backButton.getLayoutParams().height = (int)Math.round(heightButton * heightFaktor);
       backButton.getLayoutParams().width = (int)Math.round(widthButton * widthFaktor);

       // Bildgroessen holen
       int heightPfeil = arrowLeftImage.getLayoutParams().height;
       int widthPfeil = arrowLeftImage.getLayoutParams().width;

       // Groessenaenderung
       arrowLeftImage.getLayoutParams().height = (int)Math.round(heightPfeil * heightFaktor);
       arrowLeftImage.getLayoutParams().width = (int)Math.round(widthPfeil * widthFaktor);
       arrowLeftFastImage.getLayoutParams().height = (int)Math.round(heightPfeil * heightFaktor);
       arrowLeftFastImage.getLayoutParams().width = (int)Math.round(widthPfeil * widthFaktor);
       arrowRightImage.getLayoutParams().height = (int)Math.round(heightPfeil * heightFaktor);
       arrowRightImage.getLayoutParams().width = (int)Math.round(widthPfeil * widthFaktor);
       arrowRightFastImage.getLayoutParams().height = (int)Math.round(heightPfeil * heightFaktor);
       arrowRightFastImage.getLayoutParams().width = (int)Math.round(widthPfeil * widthFaktor);

       //TextViews
       titleText = (TextView) findViewById(R.id.textViewTitle);
       amountText = (TextView) findViewById(R.id.textViewBetrag);

       // Schriftgroessen
       double textFaktor = 0.9 * displayFactor;
       amountText.setTextSize((int) (20.0 * textFaktor));
       titleText.setTextSize((int) (14.0 * textFaktor));
       backButton.setTextSize((int) (14.0 * textFaktor));
    }

	private void updateDisplay() {
      amountText.setText(DebugLog.formatAmount(amount) + "€");
		// Grey exactly when onClickPfeilLinks would refuse to subtract, which is at the one-step
		// minimum.
		if(amount <= step){
			arrowLeftImage.setImageResource(R.drawable.pfeilgelb_links_gray);
		} else {
			arrowLeftImage.setImageResource(R.drawable.pfeilgelb_links);
		}
		
		// Matches onClickPfeilLinksFast, which subtracts only above 100. For example, 110 with
		// step 10 drops to 10, and the fast arrow then greys.
		if(amount <= 100) {
			arrowLeftFastImage.setImageResource(R.drawable.pfeilgelb_links2_gray); 
		} else {
			arrowLeftFastImage.setImageResource(R.drawable.pfeilgelb_links2);
		}
	}
	
	public void onClickPfeilLinks(View v){
		if(amount > step) amount -= step;
		updateDisplay();
	}
	public void onClickPfeilLinksFast(View v){
		if(amount > 100) amount -= 100;
		updateDisplay();
	}
	public void onClickPfeilRechts(View v){
		amount += step;
		updateDisplay();
	}
	public void onClickPfeilRechtsFast(View v){
		amount += 100;
		updateDisplay();
	}
	public void onClickZurueck(View v){
		// The amount itself is the result code, so the caller reads it from resultCode rather than
		// from an Intent.
		setResult(amount);
		finish();
	}
	
	// ### Android Methoden ###
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_verlangen);
      displayFactor = getIntent().getDoubleExtra("DisplayFaktor",1);
      with5cent = getIntent().getBooleanExtra("mit5centBetraegen",false);
      if(with5cent) {
			step = 5;
		} else {
			step = 10;
		}
		// Starting at one step means both left arrows begin grey.
		amount = step;

      // Must run before the image calls below, since it binds the arrow and text fields.
      scaleViews();

		arrowLeftImage.setImageResource(R.drawable.pfeilgelb_links);
		arrowLeftFastImage.setImageResource(R.drawable.pfeilgelb_links2);
		arrowRightImage.setImageResource(R.drawable.pfeilgelb_rechts);
		arrowRightFastImage.setImageResource(R.drawable.pfeilgelb_rechts2);
      // Replaces the two left arrow images set just above with the grey versions where the amount
      // requires it.
      updateDisplay();
	}
}
