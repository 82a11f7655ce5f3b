/*
 * Launch screen: onCreate starts billing and requests consent, and the consent callback opens the
 * start dialog, flagging whether consent failed. The dialog's answer decides the rest. 9 or 10
 * open the table, loading an app-open ad when ConsentManager allows ad requests and BillingManager
 * reports no purchase. 11 opens the table with the shop, and 12 sends a mail and shows the dialog
 * again. Any other answer leaves this screen open.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.adrequest.AdRequestBuilder;
import app.ads.AppOpenLoader;
import app.speaker.DebugLog;

import de.drararia.schafkopfamstammtischlib.billing.BillingManager;

/**
 * Startseite: startet Billing, fragt die Einwilligung ab und zeigt dann den Startdialog; dessen
 * Antwort führt zum Spieltisch.
 */
public class startseiteActivity extends AppCompatActivity {

	private static final int REQUEST_STARTDIALOG = 1;
	private static final String APP_OPEN_AD_UNIT = "app-open-startseite";
	private static final int APP_OPEN_REQUEST = 1;
	/**
	 * Set in the consent callback before the dialog opens; passed as extra, it makes the dialog
	 * show its feedback line.
	 */
	private boolean isLoadError;

	private void openStartDialog() {
		startActivityForResult(new Intent(this, StartSeite_AboWerbungDialog_Activity.class).putExtra("isLoadError", isLoadError), REQUEST_STARTDIALOG);
	}

	private void openTable() {
		startActivity(new Intent(this, MainSchafkopfActivity.class));
	}

	private void loadAppOpenAd() {
		AppOpenLoader.load(this, APP_OPEN_AD_UNIT, new AdRequestBuilder(), APP_OPEN_REQUEST,
				new AppOpenLoader.LoadCallback() {
					@Override
					public void onAdLoaded(AppOpenLoader ad) {
						DebugLog.log("App-Open-Anzeige geladen");
					}

					@Override
					public void onAdFailedToLoad(String error) {
						DebugLog.log("App-Open-Anzeige nicht geladen: " + error);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_STARTDIALOG) return;
		if (resultCode == 10 || resultCode == 9) { // mit Werbung spielen
			// The load result is only logged; the table opens without waiting for it.
			if (ConsentManager.getInstance(this).canRequestAds() && !BillingManager.hasAnyPurchase()) loadAppOpenAd();
			openTable();
			// finish removes this screen, so back from the table does not return here.
			finish();
		} else if (resultCode == 11) { // werbefrei: Kaufdialog über dem Tisch
			openTable();
			MainSchafkopfActivity.openShop(this, "Neukunde");
			finish();
		} else if (resultCode == 12) { // Feedback per Mail, dann wieder der Startdialog
			MainSchafkopfActivity.sendMail(this);
			// Reopening keeps a start dialog waiting for a play choice after the mail.
			openStartDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BillingManager.initBilling(getApplication(), this);
		ConsentManager.getInstance(this).requestConsent(this, error -> {
			isLoadError = error != null;
			if (isLoadError) DebugLog.logWarning("Einwilligung: " + error.getMessage());
			openStartDialog();
		});
	}
}
