/*
 * Game table screen. It loads the active profile's settings into static fields that other screens
 * also read, draws the four seats from them, and opens every other page for a result.
 * onActivityResult dispatches each result code by the request code it came back under. It then
 * always reloads and redraws, so whatever a page saved shows at once. onCreate loads, draws and
 * opens the welcome dialog, whose answer 17 leads to the menu.
 */
package de.drararia.schafkopfamstammtischlib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;
import app.speaker.SpeakerImages;

import de.drararia.schafkopfamstammtischlib.billing.BillingDialogActivity;
import de.drararia.schafkopfamstammtischlib.billing.BillingManager;

import schafkopf.am.stammtisch.frei.R;

/**
 * Der Spieltisch: vier Plätze mit Foto, Name und Kontostand; von hier aus werden alle Seiten
 * geöffnet und ihre Antworten ausgeführt.
 */
public class MainSchafkopfActivity extends AppCompatActivity {

	private static final String KONTAKT_MAIL = "kontakt@mail.example";
	private static final String HOMEPAGE = "https://www.kartenrunde.example";
	/**
	 * 1000 cents, shown by formatAmount as 10,00; it is both the default balance and the value
	 * resetStatistik restores.
	 */
	private static final int START_KAPITAL = 1000; // Cent je Spieler

	/**
	 * Request codes tell onActivityResult which page answered; REQUEST_SEITE is shared by pages
	 * whose results are not dispatched.
	 */
	private static final int REQUEST_WILLKOMMEN = 1;
	private static final int REQUEST_MENUE = 2;
	private static final int REQUEST_OPTIONEN = 3;
	private static final int REQUEST_INFO = 4;
	private static final int REQUEST_STATISTIK = 5;
	private static final int REQUEST_STARTDIALOG = 6;
	private static final int REQUEST_SEITE = 7;

	// Benutzer (Profil), dessen Daten angezeigt werden
	public static int activeProfile = 0;
	/**
	 * One slot each, so only profile 0 can be indexed here.
	 */
	public static String[] userNames = new String[1];
	public static int[] userImages = new int[1];
	public static int gameCount;
	/**
	 * Balances in cents for seats 1..4; slot 0 is unused so the seat number is the index.
	 */
	public static int[] amounts = new int[4 + 1];
	public static boolean autoCloseDialogs;
	public static String errorInfo = "";

	// Name der Einstellungsdatei eines Benutzers
	public static String tableName(int profile) {
		// Each profile number gets its own preferences file name, so changing activeProfile
		// changes every value read through prefs().
		return "SchafkopfAmStammtischFree_Benutzer" + profile;
	}

	// MediaPlayer für einen Raw-Sound
	public MediaPlayer createSoundPlayer(int rawId, boolean looping) {
		MediaPlayer mp = MediaPlayer.create(this, rawId);
		mp.setLooping(looping);
		return mp;
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(tableName(activeProfile), MODE_PRIVATE);
	}

	/** Lädt Namen, Kontostände, Spielanzahl und Fotoeinstellungen des aktiven Benutzers. */
	private void loadUserData() {
		SharedPreferences prefs = prefs();
		SharedPreferences.Editor shownNames = prefs.edit();
		String[] defaultNames = {"", "Ich", "Eugen", "Sepp", "Konrad"};
		for (int i = 1; i <= 4; i++) {
			String name = prefs.getString("configSpielerName" + i, defaultNames[i]);
			// A missing name key is written with its default, e.g. configSpielerName2 becomes
			// Eugen in a fresh file; names already saved are left alone.
			if (!prefs.contains("configSpielerName" + i)) shownNames.putString("configSpielerName" + i, name);
			// The displayed name prefers configFotoSpielerName and falls back to the plain name
			// read just above.
			PlayerNames.playerNames[i] = prefs.getString("configFotoSpielerName" + i, name);
			amounts[i] = prefs.getInt("konto" + i, START_KAPITAL);
			SpeakerImages.speakerCodes[i] = prefs.getString("SpielerFotoSharedCode" + i, "");
		}
		// All default names go out in one apply, which writes asynchronously.
		shownNames.apply();
		userNames[activeProfile] = PlayerNames.getPlayerName(1);
		gameCount = prefs.getInt("AnzSpiele", 0);
		SpeakerImages.photoSet = prefs.getInt("configBackground", 0);
		SpeakerImages.speakerVariant = prefs.getInt("configSpieler1TypFoto", 0);
	}

	private void showTable() {
		// Entry 0 is a placeholder so each array lines up with seat numbers 1..4.
		int[] fotos = {0, R.id.imageViewSpieler1, R.id.imageViewSpieler2, R.id.imageViewSpieler3, R.id.imageViewSpieler4};
		int[] namen = {0, R.id.textViewName1, R.id.textViewName2, R.id.textViewName3, R.id.textViewName4};
		int[] konten = {0, R.id.textViewKonto1, R.id.textViewKonto2, R.id.textViewKonto3, R.id.textViewKonto4};
		// The unit is looked up once for all four balances, e.g. -1250 with € shows as -12,50 €.
		String einheit = tarifEinheit();
		for (int i = 1; i <= 4; i++) {
			SpeakerImages.setSpeakerPhoto((ImageView) findViewById(fotos[i]), i);
			((TextView) findViewById(namen[i])).setText(PlayerNames.getPlayerName(i));
			((TextView) findViewById(konten[i])).setText(DebugLog.formatAmount(amounts[i]) + " " + einheit);
		}
	}

	private String tarifEinheit() {
		SharedPreferences prefs = prefs();
		// A saved unit wins; without one the game count decides: 11 games give €, 10 or fewer give
		// Pkt.
		return prefs.getString("configTarifEinheit", prefs.getInt("AnzSpiele", 0) > 10 ? "€" : "Pkt.");
	}

	private void open(Class<?> page, int requestCode) {
		startActivityForResult(new Intent(this, page), requestCode);
	}

	static void openUrl(Activity activity, String url) {
		try {
			// Any exception, such as no app handling the URL, is logged instead of ending the
			// screen.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			DebugLog.error("openUrl " + url + " " + e);
		}
	}

	static void sendMail(Activity activity) {
		// ACTION_SENDTO with a mailto address limits the choice to mail apps.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + KONTAKT_MAIL));
		i.putExtra(Intent.EXTRA_SUBJECT, "Schafkopf Spiel Kommentar");
		try {
			activity.startActivity(i);
		} catch (Exception e) {
			DebugLog.error("sendMail " + e);
		}
	}

	static void openShop(Activity activity, String dialogType) {
		Intent i = new Intent(activity, BillingDialogActivity.class);
		i.putExtra("DialogType", dialogType);
		// Started without a request code, so the shop's answer never reaches onActivityResult.
		activity.startActivity(i);
	}

	private void openStorePage() {
		openUrl(this, "market://details?id=" + getPackageName());
	}

	private void openAllApps() {
		openUrl(this, "market://search?q=pub:Kartenrunde");
	}

	private void openPrivacy() {
		openUrl(this, HOMEPAGE + "/datenschutz-apps.html");
	}

	private void openWillkommen() {
		open(Dialog_BenutzerWellcomeActivity.class, REQUEST_WILLKOMMEN);
	}

	private void openOptionen() {
		Intent i = new Intent(this, SKOptionsActivity.class);
		// The options page gets this profile's file name so it edits the same preferences that are
		// loaded after it returns.
		i.putExtra("SharedPreferencesFileNameCurrentUser", tableName(activeProfile));
		i.putExtra("inApp_iniIsWerbefrei", BillingManager.hasAnyPurchase());
		i.putExtra("isFreeMode", true);
		startActivityForResult(i, REQUEST_OPTIONEN);
	}

	private void openStatistik() {
		Intent i = new Intent(this, showroomActivity.class);
		i.putExtra("configTarifEinheit", tarifEinheit());
		startActivityForResult(i, REQUEST_STATISTIK);
	}

	// Platzierung: die vier Spieler nach Kontostand, der Beste zuerst
	private void openPlatzierung() {
		Integer[] order = {1, 2, 3, 4};
		// Sorts seats by balance, highest first. Arrays.sort on objects is stable, so equal
		// balances keep seat order. Example: balances 500, 1200, 1200, 800 for seats 1..4 give
		// order 2, 3, 4, 1.
		java.util.Arrays.sort(order, (a, b) -> amounts[b] - amounts[a]);
		String[] platzName = new String[5];
		int[] platzKonto = new int[5];
		int platzSpieler1 = 1;
		for (int p = 1; p <= 4; p++) {
			platzName[p] = PlayerNames.getPlayerName(order[p - 1]);
			platzKonto[p] = amounts[order[p - 1]];
			// In that example seat 1 ends on place 4, which the ranking page uses to highlight the
			// player's row.
			if (order[p - 1] == 1) platzSpieler1 = p;
		}
		Intent i = new Intent(this, PlatzierungActivity.class);
		i.putExtra("PlatzName", platzName);
		i.putExtra("PlatzKonto", platzKonto);
		i.putExtra("PlatzSpieler1", platzSpieler1);
		i.putExtra("configTarifEinheit", tarifEinheit());
		startActivityForResult(i, REQUEST_SEITE);
	}

	private void resetStatistik(int resultCode) {
		SharedPreferences.Editor editor = prefs().edit();
		// Result code 1 resets balances and 2 zeroes the per-game-type counters and the game
		// total. Code 3 removes every best-game key, and any other code commits an empty edit.
		if (resultCode == 1) {
			for (int i = 1; i <= 4; i++) editor.putInt("konto" + i, START_KAPITAL);
		}
		if (resultCode == 2) {
			for (String spiel : new String[]{"Rufspiel", "Solo", "Wenz", "Geier", "Bettel"}) {
				editor.putInt("STATISTIKGewonnen" + spiel, 0);
				editor.putInt("STATISTIKVerlohren" + spiel, 0);
			}
			editor.putInt("STATISTIKAnzSpiele", 0);
		}
		if (resultCode == 3) {
			// Removals only take effect at commit, so the key set being walked does not change
			// during the loop.
			for (String key : prefs().getAll().keySet()) {
				if (key.startsWith("STATISTIKBestSpiel_")) editor.remove(key);
			}
		}
		// commit writes synchronously, so the reload that onActivityResult runs next already sees
		// the reset values.
		editor.commit();
	}

	private void onMenue(int resultCode) {
		switch (resultCode) {
			case 1001: openOptionen(); break;
			case 1002: open(site2Activity.class, REQUEST_SEITE); break;
			case 1003: openStatistik(); break;
			case 1004: openPlatzierung(); break;
			case 1005: finish(); break;
			case 1006: openShop(this, "Uebersicht"); break;
			case 1007: openWillkommen(); break;
			case 1015: open(InfoSeiteActivity.class, REQUEST_INFO); break;
			case 1020: openStorePage(); break;
		}
	}

	private void onOptionen(int resultCode) {
		switch (resultCode) {
			case 1006:
			case 421: openShop(this, "Uebersicht"); break;
			case 1036:
				Intent i = new Intent(this, StartSeite_AboWerbungDialog_Activity.class);
				i.putExtra("isEinstellungen", true);
				// The start dialog in settings mode answers through REQUEST_STARTDIALOG, where 11
				// opens the shop and 12 a mail.
				startActivityForResult(i, REQUEST_STARTDIALOG);
				break;
			case 1037: ConsentManager.getInstance(this).showPrivacyOptionsForm(this, error -> DebugLog.log("Datenschutz-Optionen geschlossen")); break;
			case 1038: openAllApps(); break;
			case 1039: openUrl(this, HOMEPAGE); break;
		}
	}

	private void onInfo(int resultCode) {
		switch (resultCode) {
			case 1: openUrl(this, HOMEPAGE); break;
			case 2: openPrivacy(); break;
			case 3: openAllApps(); break;
			case 11:
			case 12: sendMail(this); break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.log("MainSchafkopf result " + requestCode + " " + resultCode);
		// Only answer 17 from the welcome dialog opens the menu; other answers just fall through
		// to the redraw.
		if (requestCode == REQUEST_WILLKOMMEN && resultCode == 17) open(MenueSeiteActivity.class, REQUEST_MENUE);
		if (requestCode == REQUEST_MENUE) onMenue(resultCode);
		if (requestCode == REQUEST_OPTIONEN) onOptionen(resultCode);
		if (requestCode == REQUEST_INFO) onInfo(resultCode);
		// The statistics page's result code is passed straight to resetStatistik.
		if (requestCode == REQUEST_STATISTIK) resetStatistik(resultCode);
		if (requestCode == REQUEST_STARTDIALOG && resultCode == 11) openShop(this, "Neukunde");
		if (requestCode == REQUEST_STARTDIALOG && resultCode == 12) sendMail(this);
		// Was eine Seite gespeichert hat, gleich am Tisch zeigen
		loadUserData();
		showTable();
	}

	public void onClickMenu(View view) {
		open(MenueSeiteActivity.class, REQUEST_MENUE);
	}

	public void onClickSpieler(View view) {
		Intent i = new Intent(this, SpielerdetailActivity.class);
		// Each seat view must carry its seat number as tag text; a non-numeric tag makes parseInt
		// throw.
		i.putExtra("selectedSpielerNr", Integer.parseInt(view.getTag().toString()));
		i.putExtra("ConfigSharedPreferencesName", tableName(activeProfile));
		startActivityForResult(i, REQUEST_SEITE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		loadUserData();
		showTable();
		// The welcome dialog opens at every creation of the table.
		openWillkommen();
	}
}
