/*
 * Builds the subscription and purchase screen from the static state in BillingManager and redraws
 * it as that state changes. onCreate binds the views, reads the dialog type and test-mode flag
 * from the launching intent and sizes the text blocks. onResume and the refresh button then start
 * a two-second timer. That timer asks BillingManager to reload purchases and calls updateDisplay
 * every half second, so late results show up while a wait overlay covers the screen. updateDisplay
 * first lets updateDialogTexts set the title, intro and back texts, then picks one of three
 * layouts: a recorded purchase while billing.purchase is set, no products loaded, or the offers
 * with a summary of the current purchase. Buy buttons hand a product id to the billing data
 * source, and the manage button opens the store's subscription page.
 */
package de.drararia.schafkopfamstammtischlib.billing;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

// Shows the available In App Purchases and the state of the current Abo
// Abonnement -> Kurz: Abo

public class BillingDialogActivity extends AppCompatActivity {


	/**
	 * Views bound in onCreate; the purchase, refresh and manage controls are held as TextView, the
	 * two back controls as Button.
	 */
	private LinearLayout testLogLayout;
	private LinearLayout backLayout;
	private TextView titleView;
	private TextView monthButton;
	private TextView halfYearButton;
	private TextView yearButton;
	private TextView refreshButton;
	private TextView manageButton;
	private Button backButton;
	private Button adFreeBackButton;
	private TextView commentView;
	private TextView dialogTypeComment;
	private TextView backComment;

	private TextView testLogComment;

	/**
	 * Full-screen overlay shown while purchases reload, and the main content that sits behind it.
	 */
	private View waitScreen;
	private View mainScreen;

	/**
	 * Only in test mode is the status log collected by BillingManager copied into the log view;
	 * otherwise that view, hidden in onCreate, is left untouched.
	 */
	private void updateTestLog() {

		if (BillingManager.isTestMode) {

			testLogComment.setText(BillingManager.statusText);

		}

	}

	/**
	 * The month and year buttons appear only when buy is true and their price is not null; the
	 * half-year button is hidden whatever buy is.
	 */
	private void setPurchaseButtonsVisible(boolean buy) {
		halfYearButton.setVisibility((View.GONE)); // Aktuell ausgeblendet
		monthButton.setVisibility((buy) && (BillingManager.monthPrice!=null) ? View.VISIBLE : View.GONE);
		yearButton.setVisibility((buy) && (BillingManager.yearPrice!=null) ? View.VISIBLE : View.GONE);
	}

	private void updateDisplay() {

		// Must run first: it sets manageButton, adFreeBackButton and backLayout, which the
		// branches below may override, and it may force dialogType to Uebersicht.
		updateDialogTexts();

		// Chosen when a purchase flag is set and billing.purchase is not null. The offers are
		// hidden, refresh and manage are shown and the back area is removed, so the user can only
		// reconnect or manage the subscription.
		if (BillingManager.hasAnyPurchase() && (!BillingManager.isNotConnected())) {

			dialogTypeComment.setText("Abo Kauf bestätigen");
			
			
			// Alle Angebote ausblenden
			commentView.setText("Das Abo konnte noch nicht bestätigt werden. Wählen Sie: NEU VERBINDEN und prüfen Sie ggf. Ihre Internetverbindung.");
			commentView.setVisibility(View.VISIBLE);

			// Download/Verbindungsfehler
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setBackgroundColor(Color.parseColor("#4285F4"));

			manageButton.setVisibility(View.VISIBLE);
			
			setPurchaseButtonsVisible(false);	
			backLayout.setVisibility((View.GONE));

		} else if (BillingManager.productCount <= 0) {
			
			// Reached when productCount is zero or below, which includes its starting value of -1;
			// refresh and manage stay visible and the back button is relabelled.
			dialogTypeComment.setText("");
			
			// isConnected chooses between the products error and the connection error text.
			commentView.setText( BillingManager.isConnected ? getResources().getString(R.string.error_playstore_produkte) : getResources().getString(R.string.error_playstore_verbindung));

			// Download/Verbindungsfehler
			refreshButton.setVisibility(View.VISIBLE);

			manageButton.setVisibility(View.VISIBLE);
			setPurchaseButtonsVisible(false);

			backComment.setText("");
			backButton.setBackgroundColor(Color.parseColor("#4285F4"));
			backButton.setText(getResources().getString(R.string.button_werbefreizurueck));

		} else {

			// Include Abos
			refreshButton.setVisibility(View.GONE);
			setPurchaseButtonsVisible(false);

			monthButton.setBackgroundColor(Color.parseColor("#4285F4"));
			yearButton.setBackgroundColor(Color.parseColor("#4285F4"));

			// Prices are appended as stored; a null price would print as "null", but
			// setPurchaseButtonsVisible then keeps that button hidden.
			monthButton.setText(getResources().getString(R.string.info_Einmal_Monat)
					+ " " + BillingManager.monthPrice);
			yearButton.setText(getResources().getString(R.string.info_Einmal_Jahr)
					+ " " + BillingManager.yearPrice);


			// Offers stay visible only while neither a subscription nor a one-time purchase is
			// recorded; otherwise only the summary below is shown.
			setPurchaseButtonsVisible((!BillingManager.hasAbo()) && (!BillingManager.hasOneTimePurchase()));

			// Subscription info
			String txt = "";
			// formatDate returns an empty string for a null or unformattable startDate, and in
			// that case no start suffix is added.
			String date = BillingManager.formatDate(BillingManager.startDate);
			String StartDate = !date.equals("") ? " Start: " + date : "";

			// Each flag adds its own block independently: the label, the optional start suffix,
			// then a line saying it renews or runs out depending on isCancelled; all blocks share
			// one start date. Example: with only hasYearAbo set, not cancelled and no start date,
			// the text is the year label, a newline, then the renews text.
			if (BillingManager.hasOneTimeMonth) {
				txt = txt + getResources().getString(R.string.info_Einmal_Monat);
				txt = txt + (StartDate);

				txt = (!BillingManager.isCancelled) ? txt + "\n" + getResources().getString(R.string.info_Abo_Einmal_VerlaengertSich) : txt + "\n" + getResources().getString(R.string.info_Abo_Einmal_LaeuftAus);
			}
			
			if (BillingManager.hasOneTimeYear) {
				txt = txt + getResources().getString(R.string.info_Einmal_Jahr);
				txt = txt + (StartDate);

				txt = (!BillingManager.isCancelled) ? txt + "\n" + getResources().getString(R.string.info_Abo_Einmal_VerlaengertSich) : txt + "\n" + getResources().getString(R.string.info_Abo_Einmal_LaeuftAus);
			}
			

			if (BillingManager.hasMonthAbo) {
				txt = txt + getResources().getString(R.string.info_Abo_Monat);
				txt = txt + (StartDate);

				txt = (!BillingManager.isCancelled) ? txt + "\n" + getResources().getString(R.string.info_Abo_VerlaengertSich) : txt + "\n" + getResources().getString(R.string.info_Abo_LaeuftAus);
			}

			if (BillingManager.hasHalfYearAbo) {
				txt = txt + getResources().getString(R.string.info_Abo_Halbjahr);
				txt = txt + (StartDate);

				txt = (!BillingManager.isCancelled) ? txt + "\n" + getResources().getString(R.string.info_Abo_VerlaengertSich) : txt + "\n" + getResources().getString(R.string.info_Abo_LaeuftAus);
			}

			if (BillingManager.hasYearAbo) {
				txt = txt + getResources().getString(R.string.info_Abo_Jahr);
				txt = txt + (StartDate);

				txt = (!BillingManager.isCancelled) ? txt + "\n" + getResources().getString(R.string.info_Abo_VerlaengertSich) : txt + "\n" + getResources().getString(R.string.info_Abo_LaeuftAus);
			}

			// With no flag set, txt stays empty and the view is hidden rather than shown blank.
			commentView.setVisibility(!txt.equals("") ? View.VISIBLE : View.GONE);
			commentView.setText(txt);

		}

		// Runs after every branch, so in test mode the newest status appears after each redraw.
		updateTestLog();

	}

	/**
	 * Sets the title, intro and back texts for BillingManager.dialogType, and the visibility of
	 * the controls tied to the case of a purchase without billing.purchase. The three type blocks
	 * are separate ifs; with dialogType null none matches and the texts keep their earlier values,
	 * such as the title set in onCreate.
	 */
	private void updateDialogTexts() {

		// Purchase present but not confirmed: show manage and ad-free back buttons
		boolean isSpecialCase = BillingManager.isNotConnected() && BillingManager.hasAnyPurchase();
		manageButton.setVisibility(isSpecialCase ? View.VISIBLE : View.GONE);
		adFreeBackButton.setVisibility(isSpecialCase ? View.VISIBLE : View.GONE);
		backLayout.setVisibility(isSpecialCase ? View.GONE :  View.VISIBLE);

		refreshButton.setText(getResources().getString(R.string.button_refresh));

		// ***********************
		// Force switch to Uebersicht
		if (BillingManager.hasAnyPurchase() && (BillingManager.dialogType != BillingManager.DialogType.Uebersicht)) {
			// Any recorded purchase overrides the type the caller asked for, and the change is
			// written to the shared field, so it also holds for later redraws.
			DebugLog.log("dialogType -> Übersicht (weil Abo vorhanden)");
			BillingManager.dialogType = BillingManager.DialogType.Uebersicht;
		}

		// The one-time purchase detail, followed by a blank line, is placed in front of every back
		// comment.
		String einmalKaufWerbefrei = getResources().getString(R.string.title_inappdialog_comment_EinmalDetail) + "\n\n";



		// Uebersicht
		if (BillingManager.dialogType == BillingManager.DialogType.Uebersicht) {

			titleView.setText(getResources().getString(R.string.title_inappdialog_uebersicht));

			String abo_info;

			if (BillingManager.hasAnyPurchase()) {
				abo_info = getResources().getString(R.string.title_inappdialog_comment_uebersicht_A);
			} else {
				abo_info = getResources().getString(R.string.title_inappdialog_comment_uebersicht_B);
			}

			// Subscriptions add a note whose wording depends on whether it runs out at the end of
			// the period (isCancelled).
			if (BillingManager.hasAbo()) {
				abo_info += (BillingManager.isCancelled) ? "\n\n"+getResources().getString(R.string.title_inappdialog_comment_altAbo_LaeuftAus) :
					"\n\n"+getResources().getString(R.string.title_inappdialog_comment_altAbo);
			}
			dialogTypeComment.setText(abo_info);
			backComment.setText(einmalKaufWerbefrei + getResources().getString(R.string.comment_weiterMitWerbung_Uebersicht));
			backButton.setText(getResources().getString(R.string.button_zurueck_Uebersicht));
		}

		// Neukunde
		if (BillingManager.dialogType == BillingManager.DialogType.Neukunde) {

			titleView.setText(getResources().getString(R.string.title_inappdialog_neukunde));

			String abo_info = getResources().getString(R.string.title_inappdialog_comment_neukunde);
			dialogTypeComment.setText(abo_info);
			backComment.setText(einmalKaufWerbefrei + getResources().getString(R.string.comment_weiterMitWerbung_Neukunde));
			backButton.setText(getResources().getString(R.string.button_zurueck_Neukunde));
		}


		// Abo abgelaufen
		if (BillingManager.dialogType == BillingManager.DialogType.AboAbgelaufen) {

			titleView.setText(getResources().getString(R.string.title_inappdialog_abgelaufen));

			String abo_info = getResources().getString(R.string.title_inappdialog_comment_abgelaufen);
			dialogTypeComment.setText(abo_info);
			backComment.setText(einmalKaufWerbefrei + getResources().getString(R.string.comment_weiterMitWerbung_AboAbgelaufen));
			backButton.setText(getResources().getString(R.string.button_zurueck_AboAbgelaufen));
		}


	}

	

	// **********************************************************************************************
	// ****************************************** START Events ****************************************
	// **********************************************************************************************

	public void onClickButtonTestLog(View view) {

		updateTestLog();

	}

	/**
	 * Both buy handlers pass an id that appears in BillingManager.productIds; the purchase flow
	 * itself is left to the billing data source.
	 */
	public void onClickKaufenMonat(View v) {

		purchase("einmalabomon");

	}

	public void onClickKaufenHalbJahr(View v) {


	}

	public void onClickKaufenJahr(View v) {

		purchase("einmalabojahr");

	}

	/**
	 * Opens the store's subscription management page through an ACTION_VIEW intent handled outside
	 * this app.
	 */
	public void onClickVerwalten(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/account/subscriptions"));
		startActivity(i);
	}

	/**
	 * Needs BillingManager.billing to exist, which it does only after the timer started by
	 * initBilling has fired.
	 */
	public void purchase(String productType) {

		BillingManager.billing.querySubscriptionDetail(productType);

	}

	/**
	 * Both back handlers only log and close the activity; no result is set.
	 */
	public void onClickButtonZurueck(View v) {

		// finish

		DebugLog.log("*********** Button Abbruch/Zurück.");
		finish();
	}

	public void onClickButtonWerbefreiZurueck(View v) {

		// finish

		DebugLog.log("*********** Button WerbefreiZurueck.");
		finish();
	}

	/**
	 * Shows the wait overlay, requests a purchase reload, then redraws every 500 ms for 2 seconds
	 * so results that arrive later show without user action. At the end the overlay becomes
	 * INVISIBLE.
	 */
	private void startUpdateTimer() {

		// Bildschirm sperren
		waitScreen.setVisibility(View.VISIBLE);

		BillingManager.refreshPurchases();

		new CountDownTimer(2000, 500) {

			public void onTick(long millisUntilFinished) {

				DebugLog.log("Timer Purchase updateAnzeige");
				updateDisplay();

			}

			public void onFinish() {

				waitScreen.setVisibility(View.INVISIBLE);

				DebugLog.log("Timer Purchase updateAnzeige end");
			}

		}.start();

	}

	public void onClickRefresh(View view) {

		// The test-disconnect flag is cleared and a new connection started only when
		// billing.purchase is non-null; the reload timer runs in either case.
		if (!BillingManager.isNotConnected()) {
			BillingManager.billing.testDisconnect = false;
			BillingManager.billing.startConnection();

		}

		startUpdateTimer();

	}

	// **********************************************************************************************
	// ****************************************** ENDE Events ******************************************
	// **********************************************************************************************

	// **********************************************************************************************
	// ****************************************** START Activity ****************************************
	// **********************************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_dialog);

		// The wait overlay starts hidden; startUpdateTimer shows it once onResume runs.
		waitScreen = findViewById(R.id.screen_wait);
		waitScreen.setVisibility(View.GONE);

		mainScreen = findViewById(R.id.screen_main);
		mainScreen.setBackgroundResource(R.drawable.billing_bg_tisch_toon_quer);

		DebugLog.log("BillingDialogActivity start");

		//***** INIT
		testLogLayout = (LinearLayout) findViewById(R.id.layoutTestLog);
		testLogComment = (TextView) findViewById(R.id.textViewTestLogComment);
		backLayout = (LinearLayout) findViewById(R.id.layoutZurueck);
		titleView = (TextView) findViewById(R.id.textViewInAppDialogTitle);
		dialogTypeComment = (TextView) findViewById(R.id.textViewDialogTypeComment);
		commentView = (TextView) findViewById(R.id.commentview);
		backComment = (TextView) findViewById(R.id.textViewZurueckComment);

		monthButton = (TextView) findViewById(R.id.button_purchase_month);
		halfYearButton = (TextView) findViewById(R.id.button_purchase_halfyear);
		yearButton = (TextView) findViewById(R.id.button_purchase_year);
		refreshButton = (TextView) findViewById(R.id.button_refresh);

		// Init
		refreshButton.setVisibility(View.GONE);
		manageButton = (TextView) findViewById(R.id.button_verwalten);

		backButton = (Button) findViewById(R.id.button_zurueck);
		adFreeBackButton = (Button) findViewById(R.id.button_werbefreizurueck);
		
		
		// The text blocks get 70% of the display width; for example, a 1080 px display gives
		// round(756.0) = 756 px.
		float dialogwidth = 0.7f;
		
		//Set dialog width
		Display dis = getWindowManager().getDefaultDisplay();
		int width = dis.getWidth();
		

		titleView.getLayoutParams().width = (int) Math.round((double) width * dialogwidth);
		dialogTypeComment.getLayoutParams().width = (int) Math.round((double) width * dialogwidth);
		commentView.getLayoutParams().width = (int) Math.round((double) width * dialogwidth);
		backComment.getLayoutParams().width = (int) Math.round((double) width * dialogwidth);

		titleView.setText(R.string.title_inappdialog_uebersicht);

		// Get parameter (dialogtype and testmode)
		String dialogTypeString = this.getIntent().getStringExtra("DialogType");
		// The DialogType extra must be present: setDialogType calls equalsIgnoreCase on it, so a
		// missing extra (null) throws, and a value that matches no type keeps the previous
		// dialogType.
		DebugLog.log("Übergabe functions_billing.dialogType: " + dialogTypeString);
		// Stored in shared static state, so the flag stays set for other code until the next
		// onCreate overwrites it; it defaults to false.
		BillingManager.isTestMode = getIntent().getBooleanExtra("isTestMode",false);
		testLogLayout.setVisibility(BillingManager.isTestMode ? View.VISIBLE : View.GONE);

		BillingManager.setDialogType(dialogTypeString);

		//Loading Screen
		waitScreen = findViewById(R.id.screen_wait);

		mainScreen = findViewById(R.id.screen_main);
	}

	@Override
	public void onResume() {

		super.onResume();

		DebugLog.log("***** BillingDialogActivity onResume ****");

		// The screen is rebuilt from a freshly requested purchase state each time it comes to the
		// foreground.
		startUpdateTimer();

	}

}
