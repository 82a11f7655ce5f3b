/*
 * Main menu screen. It picks a portrait or landscape layout by screen shape and scales the six
 * menu images and six labels by the DisplayFaktor extra. Each button closes the screen with a
 * result code from 1001 to 1020 that tells the caller which entry was chosen. Start and the
 * catch-all button close without setting one, so the caller then sees RESULT_CANCELED.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

public class MenueSeiteActivity extends AppCompatActivity {
	private static TextView menuLabel1;
	private static TextView menuLabel2;
	private static TextView menuLabel3;
	private static TextView menuLabel4;
	private static TextView menuLabel5;
	private static TextView menuLabel6;
	private static ImageView menuImage1;
	private static ImageView menuImage2;
	private static ImageView menuImage3;
	private static ImageView menuImage4;
	private static ImageView menuImage5;
	private static ImageView menuImage6;
	private static LinearLayout defaultLayout,landscapeLayout;
	/**
	 * Scale taken from the DisplayFaktor extra, 1.0 when it is absent; it is read only in
	 * onCreate.
	 */
	private static double displayFactor;

	/**
	 * The layout is chosen once, at creation; a square display counts as portrait.
	 */
	private void applyLayout(int defaultResource, int landscapeResource,Bundle savedInstanceState) {
		Boolean isLandscape = false;
		Display display = getWindowManager().getDefaultDisplay();
		isLandscape = (display.getWidth() > display.getHeight()) ? true : false;

		String layoutHinweis;

		if (isLandscape) {
			setContentView(landscapeResource);
			layoutHinweis = "Menu Quer";
		} else {
			setContentView(defaultResource);
			layoutHinweis = "Menu Hoch";
		}
		DebugLog.debug(layoutHinweis);

	}

	/** Aufruf Start */
	public void onClickStart(View view) {
		// There is no setResult call here, so the caller receives the Activity default,
		// RESULT_CANCELED.
		finish();
	}

	/** Aufruf Spielregeln */
	public void onClickSpielregeln(View view) {
		setResult(1002);
		finish();
	}

	/** Aufruf Shop */
	public void onClickShop(View view) {
		setResult(1006);
		finish();
	}

	/** Aufruf Benutzerwechsel */
	public void onClickBenutzerWechsel(View view) {
		setResult(1007);
		finish();
	}

	/** Aufruf Statistik */
	public void onClickStatistik(View view) {
		setResult(1003);
		finish();
	}

	/** Aufruf Bestenliste */
	public void onClickBestenliste(View view) {
		setResult(1004);
		finish();
	}

	/** Aufruf Sterne */
	public void onClickSterne(View view) {
		setResult(1020);
		finish();
	}
	
	/** Aufruf Einstellungen */
	public void onClickEinstellungen(View view) {
		setResult(1001);
		finish();
	}

	/** Aufruf Info */
	public void onClickInfo(View view) {
		setResult(1015);
		finish();
	}

	/** Button Spiel beenden */
	public void onClickClose(View view) {
		setResult(1005);
		finish();
	}

	/** Button Alle */
	public void onClickAll(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyLayout(R.layout.menueseite_hoch, R.layout.menueseite_quer, savedInstanceState);
		
		displayFactor=this.getIntent().getDoubleExtra("DisplayFaktor", 1.0);
		
		
		// These ids must exist in both layouts, since either one may have been inflated.
		menuImage1 = ((ImageView) this.findViewById(R.id.imageViews12));
		menuImage2 = ((ImageView) this.findViewById(R.id.imageViews13));
		menuImage3 = ((ImageView) this.findViewById(R.id.imageViews14));
		menuImage4 = ((ImageView) this.findViewById(R.id.imageViews15));
		menuImage5 = ((ImageView) this.findViewById(R.id.imageViews16));
		menuImage6 = ((ImageView) this.findViewById(R.id.imageViews17));
		
		// Sizes are read before any change, so each is scaled once per creation; after a rotation
		// onCreate runs again on freshly inflated sizes.
		int height1 = menuImage1.getLayoutParams().height;
		int width1 = menuImage1.getLayoutParams().width;
		int height2 = menuImage2.getLayoutParams().height;
		int width2 = menuImage2.getLayoutParams().width;
		int height3 = menuImage3.getLayoutParams().height;
		int width3 = menuImage3.getLayoutParams().width;
		int height4 = menuImage4.getLayoutParams().height;
		int width4 = menuImage4.getLayoutParams().width;
		int height5 = menuImage5.getLayoutParams().height;
		int width5 = menuImage5.getLayoutParams().width;
		int height6 = menuImage6.getLayoutParams().height;
		int width6 = menuImage6.getLayoutParams().width;
		
		// Each image keeps its layout size times displayFactor * 0.9, so with DisplayFaktor 1.5 a
		// 100 x 60 image becomes 135 x 81. This assumes fixed pixel sizes in the layout, since
		// MATCH_PARENT and WRAP_CONTENT are negative constants.
		double originalDisplayFactor = 0.9;
		double displayFactorHeight = displayFactor*originalDisplayFactor;
		double displayFactorWidth = displayFactor*originalDisplayFactor;
		
		menuImage1.getLayoutParams().height = (int) Math.round(height1 * displayFactorHeight);
		menuImage1.getLayoutParams().width = (int) Math.round(width1 * displayFactorWidth);
		menuImage2.getLayoutParams().height = (int) Math.round(height2 * displayFactorHeight);
		menuImage2.getLayoutParams().width = (int) Math.round(width2 * displayFactorWidth);
		menuImage3.getLayoutParams().height = (int) Math.round(height3 * displayFactorHeight);
		menuImage3.getLayoutParams().width = (int) Math.round(width3 * displayFactorWidth);
		menuImage4.getLayoutParams().height = (int) Math.round(height4 * displayFactorHeight);
		menuImage4.getLayoutParams().width = (int) Math.round(width4 * displayFactorWidth);
		menuImage5.getLayoutParams().height = (int) Math.round(height5 * displayFactorHeight);
		menuImage5.getLayoutParams().width = (int) Math.round(width5 * displayFactorWidth);
		menuImage6.getLayoutParams().height = (int) Math.round(height6 * displayFactorHeight);
		menuImage6.getLayoutParams().width = (int) Math.round(width6 * displayFactorWidth);
		
		defaultLayout = ((LinearLayout) this.findViewById(R.id.LinearLayout_Default));
		landscapeLayout = ((LinearLayout) this.findViewById(R.id.LinearLayout_Quer));
		
		
		// Shrinks the landscape container to 1 x 1 pixel in whichever layout is shown, so its
		// content takes no visible space.
		landscapeLayout.getLayoutParams().height = 1;
		landscapeLayout.getLayoutParams().width = 1;	

		menuLabel1 = ((TextView) this.findViewById(R.id.textViews1));
		menuLabel2 = ((TextView) this.findViewById(R.id.textViews2));
		menuLabel3 = ((TextView) this.findViewById(R.id.textViews3));
		menuLabel4 = ((TextView) this.findViewById(R.id.textViews4));
		menuLabel5 = ((TextView) this.findViewById(R.id.textViews5));
		menuLabel6 = ((TextView) this.findViewById(R.id.textViews6));

		// The cast to int drops the fraction: DisplayFaktor 1.0 gives 18, and 1.25 gives 22 (from
		// 22.5). setTextSize(float) reads the value in sp.
		double originalSize = 20.0;
		float newSize = (int)(displayFactor*0.9*originalSize);

		menuLabel1.setTextSize(newSize);
		menuLabel2.setTextSize(newSize);
		menuLabel3.setTextSize(newSize);
		menuLabel4.setTextSize(newSize);
		menuLabel5.setTextSize(newSize);
		menuLabel6.setTextSize(newSize);
	}
}
