/*
 * Shows the active profile's statistics from its own SharedPreferences file: won/total counts and
 * progress bars per game type, the count of own games, and the best game with its name, date,
 * amount and up to eight card images. onCreate sets the currency unit from the intent, finds the
 * views, sizes the cards from the screen width and only then calls loadStatistics, which needs
 * both. The three reset buttons open a yes/no dialog. "Ja" finishes the activity with result code
 * 1 (balances), 2 (statistics) or 3 (best game), so the caller does the reset itself.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;
import app.speaker.DebugLog;

public class showroomActivity extends AppCompatActivity {

	/**
	 * View references are set in onCreate before loadStatistics writes text into them.
	 */
	private static TextView bestGameNameView;
	private static TextView bestGameDateView;
	private static TextView bestGameAmountView;

	private static TextView mitspielStatView;
	private static TextView soloStatView;
	private static TextView wenzStatView;
	private static TextView geierStatView;
	private static TextView bettelStatView;

	private static TextView ownGamesCountView;

	// PROGRESSBARs
	private static ProgressBar rufspielProgress;
	private static ProgressBar soloProgress;
	private static ProgressBar wenzProgress;
	private static ProgressBar geierProgress;
	private static ProgressBar bettelProgress;

	private static TextView resetDescriptionView;

	/**
	 * Wins per game type. Added to the matching statLost field below, they give the number of
	 * games played of that type.
	 */
	private static int statWonRufspiel;
	private static int statWonSolo;
	private static int statWonWenz;
	private static int statWonGeier;
	private static int statWonBettel;

	private static int statLostRufspiel;
	private static int statLostSolo;
	private static int statLostWenz;
	private static int statLostGeier;
	private static int statLostBettel;

	private static int ownGamesCount;

	/**
	 * When no best game is stored, the defaults from loadStatistics apply: "..." for name and
	 * date, and 0 for the amount.
	 */
	private static String bestGameName;
	private static int bestGameAmount;
	private static String bestGameDate;

	/**
	 * Card ids of the best game, turned into drawable resources by DebugLog.getCardResource. Card
	 * 7 and card 8 are hidden when their id is not positive.
	 */
	private static int bestGameCard1;
	private static int bestGameCard2;
	private static int bestGameCard3;
	private static int bestGameCard4;
	private static int bestGameCard5;
	private static int bestGameCard6;
	private static int bestGameCard7;
	private static int bestGameCard8;

	/**
	 * Derived from the screen width in onCreate. For a 1080 px width: offset 201, spacing 365.
	 */
	private int cardSpacing;
	private int cardOffset;

	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;
	private ImageView cardView4;
	private ImageView cardView5;
	private ImageView cardView6;
	private ImageView cardView7;
	private ImageView cardView8;


	/**
	 *  Cards and image id
	 */
	static private int cardImageIds[] = new int[60];
	/**
	 * Read from the "configTarifEinheit" extra. It must be non-null, because startCapitalText
	 * calls equalsIgnoreCase on it.
	 */
	private static String currencyUnit;

	/**
	 * Builds the start capital text. With unit "€" this gives "10€ (Spielgeld)"; any other unit is
	 * just appended after "10".
	 */
	private String startCapitalText()
	{
		String startCapital = "10"+currencyUnit;
		if(currencyUnit.equalsIgnoreCase("€"))
			startCapital += " (Spielgeld)";
		return startCapital;
	}

	private String formatAmount(int balance)
	{
		return DebugLog.formatAmount(balance);
	}

	/**
	 * Result code 3 asks the caller to clear the best game. Like the other two reset handlers,
	 * this only opens the confirmation dialog.
	 */
	public void onClickBestesSpielReset(View v) {
		showResetDialog("Mein bestes Spiel zurücksetzen?", "Mein bestes Spiel entfernen?", 3);

        }

	/**
	 * Result code 1: reset every player's balance. The message uses the same start capital text as
	 * resetDescriptionView.
	 */
	public void onClickKontoReset(View v) {
		showResetDialog("Spielstände zurücksetzen?", "Jeder Spieler erhält wieder sein Startkapital von " + startCapitalText() + ".", 1);
	}

	/**
	 * Result code 2: set the game statistics back to zero.
	 */
	public void onClickStatistikReset(View v) {
		showResetDialog("Statistik zurücksetzen?", "Spiele Statistiken auf 0 zurücksetzen", 2);
	}

	/**
	 * The dialog is built through create() and then configured, so the title, message and both
	 * buttons are set on the AlertDialog itself.
	 */
	private void showResetDialog(String title, String message, int resultCode)
	{
		// set exit
		final int finalResultCode = resultCode;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog pause_alertDialog = builder.create();

		pause_alertDialog.setTitle(title);
		pause_alertDialog.setMessage(message);

		// set yes button / positive
		pause_alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ja",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// setResult has to come before finish so the caller receives the reset
						// code in its result callback.
						setResult(finalResultCode);
						showroomActivity.this.finish();
						dialog.dismiss();
					}
				});
		// set no button / negative
		pause_alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Nein",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// "Nein" only closes the dialog. The activity stays open and no result
						// code is set.
						dialog.dismiss();
					}
				});
        pause_alertDialog.show();
	}


	private static void setViewVisible(View view, boolean visible)
	{
		DebugLog.setVisible(view, visible);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showroom);

		Intent myIntent = getIntent();
		// Must be read before loadStatistics, which puts the unit into the amount and reset texts.
		currencyUnit = myIntent.getStringExtra("configTarifEinheit");

		cardView1 = (ImageView) findViewById(R.id.ImageViewK1);
		cardView2 = (ImageView) findViewById(R.id.ImageViewK2);
		cardView3 = (ImageView) findViewById(R.id.ImageViewK3);
		cardView4 = (ImageView) findViewById(R.id.ImageViewK4);
		cardView5 = (ImageView) findViewById(R.id.ImageViewK5);
		cardView6 = (ImageView) findViewById(R.id.ImageViewK6);
		cardView7 = (ImageView) findViewById(R.id.ImageViewK7);
		cardView8 = (ImageView) findViewById(R.id.ImageViewK8);

		// Each bringToFront raises that view above its siblings. Calling them in order 1 to 8
		// leaves later cards drawn over earlier ones wherever they overlap.
		cardView1.bringToFront();
		cardView2.bringToFront();
		cardView3.bringToFront();
		cardView4.bringToFront();
		cardView5.bringToFront();
		cardView6.bringToFront();
		cardView7.bringToFront();
		cardView8.bringToFront();

		bestGameNameView = (TextView) findViewById(R.id.textViewBestSpiel);
		bestGameDateView = (TextView) findViewById(R.id.textViewBestDate);
		bestGameAmountView = (TextView) findViewById(R.id.textViewBestBetrag);

		mitspielStatView = (TextView) findViewById(R.id.textView_R);
		soloStatView = (TextView) findViewById(R.id.textView_S);
		wenzStatView = (TextView) findViewById(R.id.textView_W);
		geierStatView = (TextView) findViewById(R.id.textView_G);
		bettelStatView = (TextView) findViewById(R.id.textView_B);

		resetDescriptionView = (TextView) findViewById(R.id.textResetSpielstand);
		ownGamesCountView = (TextView) findViewById(R.id.textViewAnzahlEigeneSpiele);

		rufspielProgress = (ProgressBar) findViewById(R.id.progressBarRufspiel);
		soloProgress = (ProgressBar) findViewById(R.id.progressBarSolo);
		wenzProgress = (ProgressBar) findViewById(R.id.progressBarWenz);
		geierProgress = (ProgressBar) findViewById(R.id.progressBarGeier);
		bettelProgress = (ProgressBar) findViewById(R.id.progressBarBettel);

		Display display = getWindowManager().getDefaultDisplay();

		//we define the card size depending on the screen size
		double screenWidth = display.getWidth();
		display.getHeight();
		// Worked case for a 1080 px width: exact card width 154.29, cardOffset round(200.57) =
		// 201, cardSpacing round(2010 / 5.5) = 365, cardWidth 154, cardHeight round(1540 / 5.5) =
		// 280.
		double exactCardWidth = screenWidth / 7.0;
		cardOffset = (int) Math.round(1.3 * exactCardWidth);
		cardSpacing = (int) Math.round(cardOffset *10/5.5);
		int cardWidth = (int) Math.round(exactCardWidth);
		int cardHeight = (int) Math.round(cardWidth *10/5.5);
		// All eight card views get the same size, written into the layout params the XML layout
		// gave them.
		cardView1.getLayoutParams().height = cardHeight;
		cardView1.getLayoutParams().width = cardWidth;
		cardView2.getLayoutParams().height = cardHeight;
		cardView2.getLayoutParams().width = cardWidth;
		cardView3.getLayoutParams().height = cardHeight;
		cardView3.getLayoutParams().width = cardWidth;
		cardView4.getLayoutParams().height = cardHeight;
		cardView4.getLayoutParams().width = cardWidth;
		cardView5.getLayoutParams().height = cardHeight;
		cardView5.getLayoutParams().width = cardWidth;
		cardView6.getLayoutParams().height = cardHeight;
		cardView6.getLayoutParams().width = cardWidth;
		cardView7.getLayoutParams().height = cardHeight;
		cardView7.getLayoutParams().width = cardWidth;
		cardView8.getLayoutParams().height = cardHeight;
		cardView8.getLayoutParams().width = cardWidth;

		// Runs last because it needs the views looked up above and currencyUnit already set.
		loadStatistics();
	}

	private void loadStatistics()
	{
		// The preferences file is named after the active profile's table, so each profile keeps
		// its own statistics.
		String tblName = MainSchafkopfActivity.tableName(MainSchafkopfActivity.activeProfile);
		SharedPreferences statistik = getSharedPreferences(tblName,
				Context.MODE_PRIVATE);
		// A missing key reads as 0, so a profile with no saved statistics shows 0/0 for every game
		// type.
		statWonRufspiel  = statistik.getInt("STATISTIKGewonnenRufspiel", 0);
		statWonGeier  = statistik.getInt("STATISTIKGewonnenGeier", 0);
		statWonBettel  = statistik.getInt("STATISTIKGewonnenBettel", 0);
		statWonSolo  = statistik.getInt("STATISTIKGewonnenSolo", 0);
		statWonWenz  = statistik.getInt("STATISTIKGewonnenWenz", 0);

		statLostGeier  = statistik.getInt("STATISTIKVerlohrenGeier", 0);
		statLostBettel  = statistik.getInt("STATISTIKVerlohrenBettel", 0);
		statLostRufspiel  = statistik.getInt("STATISTIKVerlohrenRufspiel", 0);
		statLostSolo  = statistik.getInt("STATISTIKVerlohrenSolo", 0);
		statLostWenz  = statistik.getInt("STATISTIKVerlohrenWenz", 0);
		ownGamesCount = statistik.getInt("STATISTIKAnzSpiele", 0);

		bestGameName   = statistik.getString("STATISTIKBestSpiel_SpielName", "...");
		bestGameAmount = statistik.getInt("STATISTIKBestSpiel_Betrag", 0);
		bestGameDate   = statistik.getString("STATISTIKBestSpiel_Datum", "...");

		bestGameCard1 = statistik.getInt("STATISTIKBestSpiel_K1", 0);
		bestGameCard2 = statistik.getInt("STATISTIKBestSpiel_K2", 0);
		bestGameCard3 = statistik.getInt("STATISTIKBestSpiel_K3", 0);
		bestGameCard4 = statistik.getInt("STATISTIKBestSpiel_K4", 0);
		bestGameCard5 = statistik.getInt("STATISTIKBestSpiel_K5", 0);
		bestGameCard6 = statistik.getInt("STATISTIKBestSpiel_K6", 0);
		bestGameCard7 = statistik.getInt("STATISTIKBestSpiel_K7", 0);
		bestGameCard8 = statistik.getInt("STATISTIKBestSpiel_K8", 0);

		// Games played per type = won + lost. These totals are the denominators below.
		int countRufspiel = statWonRufspiel + statLostRufspiel;
		int countSolo     = statWonSolo + statLostSolo;
		int countWenz     = statWonWenz + statLostWenz;
		int countGeier    = statWonGeier + statLostGeier;
		int countBettel   = statWonBettel + statLostBettel;

		// ZAHLEN
		ownGamesCountView .setText(ownGamesCount+"");
		mitspielStatView .setText("Mitspiel: " + statWonRufspiel + "/" + countRufspiel);
		soloStatView     .setText("Solo: "     + statWonSolo + "/"     + countSolo);
		wenzStatView     .setText("Wenz: "     + statWonWenz + "/"     + countWenz);
		geierStatView    .setText("Geier: "    + statWonGeier + "/"    + countGeier);
		bettelStatView   .setText("Bettel: "   + statWonBettel + "/"   + countBettel);

		// The percentage uses integer division before Math.round. For example, 2 wins of 3 gives
		// 200 / 3 = 66. The count > 0 check avoids dividing by zero.
		if(countRufspiel > 0) rufspielProgress.setProgress(Math.round(100*statWonRufspiel/countRufspiel));
		if(countSolo     > 0) soloProgress    .setProgress(Math.round(100*statWonSolo    /countSolo    ));
		if(countWenz     > 0) wenzProgress    .setProgress(Math.round(100*statWonWenz    /countWenz    ));
		if(countGeier    > 0) geierProgress   .setProgress(Math.round(100*statWonGeier   /countGeier   ));
		if(countBettel   > 0) bettelProgress  .setProgress(Math.round(100*statWonBettel  /countBettel  ));

		// Hides the bar of any game type never played, so an empty bar does not stand for a 0 %
		// rate.
		setViewVisible(rufspielProgress, countRufspiel > 0);
		setViewVisible(soloProgress,     countSolo     > 0);
		setViewVisible(wenzProgress,     countWenz     > 0);
		setViewVisible(geierProgress,    countGeier    > 0);
		setViewVisible(bettelProgress,   countBettel   > 0);

		bestGameNameView.setText(bestGameName);
		bestGameDateView.setText(bestGameDate);
		// The amount is formatted by DebugLog.formatAmount, then a space and the currency unit are
		// added.
		bestGameAmountView.setText(formatAmount(bestGameAmount) + " " + currencyUnit);

		// Cards 1 to 6 are always shown, even when their stored id is the default 0.
		cardView1.setImageResource(DebugLog.getCardResource(bestGameCard1));
		cardView2.setImageResource(DebugLog.getCardResource(bestGameCard2));
		cardView3.setImageResource(DebugLog.getCardResource(bestGameCard3));
		cardView4.setImageResource(DebugLog.getCardResource(bestGameCard4));
		cardView5.setImageResource(DebugLog.getCardResource(bestGameCard5));
		cardView6.setImageResource(DebugLog.getCardResource(bestGameCard6));
		cardView7.setImageResource(DebugLog.getCardResource(bestGameCard7));
		cardView8.setImageResource(DebugLog.getCardResource(bestGameCard8));

		// Only the seventh and eighth cards depend on the stored data: they show only for ids
		// greater than 0.
		setViewVisible(cardView7, bestGameCard7 > 0);
		setViewVisible(cardView8, bestGameCard8 > 0);

		// The description reuses startCapitalText, so it names the same amount as the balance
		// reset dialog.
		resetDescriptionView.setText("Spielstand aller Spieler auf " + startCapitalText() + " zurücksetzen.");


	}


}
