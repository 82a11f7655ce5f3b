/*
 * Shows the game settings of a Schafkopf app on one scrolling options page and stores them in the
 * SharedPreferences file whose name the caller passes as an intent extra. onCreate binds every
 * control, reads the launch flags, fills the controls through loadConfig and then wires the click
 * listeners; onPause writes every control back through saveConfig, so leaving the page by any
 * route stores what is on screen. Radio groups are kept exclusive by hand: each listener or
 * onClick handler unchecks its siblings, and the update…Enabled helpers grey out sub-options whose
 * parent checkbox is off. Navigation buttons end the page with a result code for the calling
 * activity. A debug text field can overwrite the four stored player balances once, after a
 * confirmation dialog.
 */
package de.drararia.schafkopfamstammtischlib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

import app.speaker.DebugLog;
import app.speaker.SpeakerImages;

/**
 * The views sit in static fields, so each new instance overwrites them in onCreate before any
 * other method reads them. The photo codes, level, rotation choice and flags are static as well
 * and keep their last values between instances until loadConfig reads them again.
 */
public class SKOptionsActivity extends AppCompatActivity  {

	private static CheckBox tableZoomCheck;
	private static CheckBox sprechblasenCheck;
	private static CheckBox nochmalModiCheck;
	private static CheckBox augenAnzeigenCheck;
	private static EditText spielerNameEdit1;
	private static EditText spielerNameEdit2;
	private static EditText spielerNameEdit3;
	private static EditText spielerNameEdit4;
	private static CheckBox bockBei4NeunerCheck;
	private static CheckBox stockDopplerCheck;
	private static CheckBox ausgewogenesMischenCheck;
	private static CheckBox durchmarschCheck;
	private static CheckBox jubelSoundCheck;
	private static CheckBox selberVerlangenCheck;
	private static CheckBox wasKostetsCheck;
	private static CheckBox kontoAnzeigenCheck;
	private static CheckBox kiSpielkommentarButtonCheck;
	private static CheckBox grayDisabledCheck;
	private static CheckBox stichEinsammelCheck;
	private static CheckBox spielBestaetigungCheck;
	private static CheckBox geierCheck;
	private static CheckBox schussCheck;
	private static CheckBox sauspielCheck;
	private static CheckBox renonceCheck;
	private static CheckBox renonceAnsagenCheck;
	private static CheckBox soundCheck;
	private static CheckBox soundSpracheCheck;
	private static CheckBox soundBackgroundCheck;
	private static CheckBox tippKarteCheck;
	private static CheckBox tippSpielCheck;
	private static CheckBox vorziehenCheck;
	private static CheckBox legenCheck;
	private static CheckBox schussPopupCheck;
	private static CheckBox schussUebernimmtCheck;
	private static CheckBox schussRamschCheck;
	private static CheckBox farbWenzCheck;
	private static CheckBox wenzCheck;
	private static CheckBox farbGeierCheck;
	private static CheckBox hochzeitCheck;
	private static CheckBox hochzeitImmerAnbietenCheck;
	private static CheckBox bettelCheck;
	private static RadioButton bettelTrumpfRadio;
	private static CheckBox bockRundeCheck;
	private static CheckBox bockRundeBettelCheck;
	private static CheckBox kreuzSoloHerzCheck;
	private static CheckBox kreuzSoloVerlorenCheck;
	private static CheckBox kreuzSoloCheck;
	private static RadioButton bettelOhneTrumpfRadio;
	private static CheckBox kurzesBlattCheck;
	/**
	 * Bound in onCreate but never read or written afterwards on this page.
	 */
	private static TextView kurzesBlattComment;

	/**
	 * Multi-purpose text field: it is saved and restored as configDebugCode, and typing "konto"
	 * into it starts the balance-change flow handled by onClickDebugCodeButton.
	 */
	private static EditText debugCodeEdit;
	private static RadioButton handyZulassenRadio;
	private static RadioButton handyHochformatRadio;
	private static RadioButton handyQuerformatRadio;
	/**
	 * Bound in onCreate but not changed afterwards on this page.
	 */
	private static TextView handyDrehenHeader;

	private static RadioButton levelTop2Radio;
	private static RadioButton levelTopRadio;
	private static RadioButton levelLowRadio;
	private static ImageView levelStar11;
	private static ImageView levelStar21;
	private static ImageView levelStar22;
	private static ImageView levelStar31;
	private static ImageView levelStar32;
	private static ImageView levelStar33;
	/**
	 * Shows the first player's picture; setSpielerImage fills it from spielerFotoCodes[1].
	 */
	private static ImageView fotoSpieler1;

	private static ImageView bayImage1;
	private static ImageView bayImage2;
	private static ImageView bayImage3;
	private static ImageView bayImage4;
	private static ImageView fraImage1;
	private static ImageView fraImage2;
	private static ImageView fraImage3;
	private static ImageView fraImage4;
	private static ImageView fraenkImage1;
	private static ImageView fraenkImage2;
	private static ImageView fraenkImage3;
	private static ImageView fraenkImage4;
	private static ImageView altImage1;
	private static ImageView altImage2;
	private static ImageView altImage3;
	private static ImageView altImage4;

	private static RadioButton blattBayRadio;
	private static RadioButton blattFranzRadio;
	private static RadioButton blattFraenkRadio;
	private static RadioButton blattAltRadio;

	private static RadioButton bgBayMarieRadio;
	private static RadioButton bgBayRadio;
	private static RadioButton bgToonRadio;
	private static RadioButton fototischRadio;
	private static RadioButton bgHolzRadio;
	private static RadioButton bgHolzWideRadio;
	private static RadioButton bgGruenRadio;

	private static RadioButton stimmeFrauRadio;
	private static RadioButton stimmeMannRadio;
	private static RadioButton sortUnsortiertRadio;
	private static RadioButton sortNormalRadio;

	private static RadioButton mischenStufe1Radio;
	private static RadioButton mischenStufe2Radio;
	private static RadioButton mischenStufe3Radio;
	private static RadioButton mischenStufe4Radio;
	private static RadioButton durchmarschAlleStichRadio;
	private static RadioButton durchmarsch91Radio;
	private static RadioButton alleWeiterAufstockenRadio;
	private static RadioButton alleWeiterNixRadio;
	private static RadioButton alleWeiterRamschRadio;
	private static RadioButton alleWeiterAlterMussRadio;
	/**
	 * Hidden in onCreate together with its radio button.
	 */
	private static TextView alleWeiterAlterMussComment;

	private static TextView geschwindigkeitLabel;
	private static TextView tischKartenLabel;
	private static TextView frontKartenLabel;
	private static TextView hochzeitComment;
	private static SeekBar geschwindigkeitSeekBar;
	private static SeekBar tischKartenSeekBar;
	private static SeekBar frontKartenSeekBar;

	private static TextView inAppTitle;
	private static TextView inAppSprungziel;
	private static TextView inAppStatusText;
	/**
	 * Empty view at the end of the layout; the focusMenu methods focus it first so the following
	 * header focus is a real change of focus.
	 */
	private static TextView dummyEndView;
	private static LinearLayout inAppPremiumMenuLayout;
	private static LinearLayout inAppPremiumLayout;

	/**
	 * Read from the intent extra inApp_iniIsWerbefrei, false when missing; it hides the
	 * subscription advert block and adds " Premium" to the mail subject.
	 */
	private static boolean isWerbefrei;
	/**
	 * Read from the intent extra isFreeMode and true when missing; it decides whether the in-app
	 * purchase layouts are shown.
	 */
	private static boolean isFreeVersion;
	/**
	 * When true, each press of the debug code button clears kontoGeaendertEinmalig first, so the
	 * balance change can be repeated.
	 */
	private static boolean isTestMode;
	/**
	 * SharedPreferences file name taken from the intent extra
	 * SharedPreferencesFileNameCurrentUser; loadConfig, saveConfig and applyKontoFromDebugCode all
	 * open this file, so the caller must supply it.
	 */
	private static String prefsFileName;
	/**
	 * Strength setting 1, 2 or 3, set by the level radio listeners and loadConfig and written as
	 * configLevel; showLevelStars draws it.
	 */
	private static int level;
	/**
	 * Either 0 (all tricks needed) or 91 (91 points suffice), chosen by the two Durchmarsch radio
	 * listeners and saved as configDurchmarsch_Augen.
	 */
	private static int durchmarschAugen;
	/**
	 * One of "Beide", "Hoch" or "Quer", set by the three rotation radio listeners and written
	 * unchanged as configHandyDrehenZulassen.
	 */
	private static String handyDrehenZulassen;
	/**
	 * Read from SpielwahlDebugInfo in loadConfig and only written to the debug log.
	 */
	private static String spielwahlDebugInfo;
	/**
	 * Set to true once a balance change has been applied; loaded from and saved to
	 * configKontoNachNeuinstallationEinmaligGeaendert, and while it is true the debug code button
	 * does nothing outside test mode.
	 */
	private static boolean kontoGeaendertEinmalig;

	private static LinearLayout aboWerbungLayout;

	private static TextView anzeigeHeader;
	private static TextView erweitertHeader;
	private static TextView keinerSpieltHeader;
	private static TextView kontaktHeader;
	private static TextView levelHeader;
	private static TextView mischenHeader;
	private static TextView soloHeader;
	private static TextView tarifHeader;
	private static TextView tonHeader;
	private static TextView variantenHeader;

	/**
	 * Most of these spinners list money texts that parseCentValue turns into cents;
	 * spinnerTarifEinheit and spinnerLaubBezeichnung are matched as plain text and
	 * spinnerSpielAuswahlAnsicht by position.
	 */
	private Spinner spinnerSpielAuswahlAnsicht;
	private Spinner spinnerRufspiel;
	private Spinner spinnerDurchmarsch;
	private Spinner spinnerLaufendeRufspiel;
	private Spinner spinnerLaufendeWenz;
	private Spinner spinnerTarifEinheit;
	private Spinner spinnerLaubBezeichnung;
	private Spinner spinnerLaufende;
	private Spinner spinnerStock;
	private Spinner spinnerSolo;

	/**
	 * Working copies of the spinner settings, filled by loadConfig and overwritten from the
	 * spinners in saveConfig just before they are written.
	 */
	private int spielAuswahlAnsicht;
	private int tarifRufspiel;
	private int tarifDurchmarsch;
	private int anzLaufendeRufspiel;
	private int anzLaufendeWenz;
	private String tarifEinheit;
	private String laubBezeichnung;
	private int tarifLaufende;
	private int tarifStock;
	private int tarifSolo;

	/**
	 * Derived in saveConfig from the voice radio buttons and the background choice; loadConfig
	 * reads them back but only spieler1Typ drives a control.
	 */
	private int spieler1Typ;
	private int spieler1TypFoto;
	private int spieler1Stimme;

	private String drehenHinweis = "Hinweis: Das Drehen der Anzeige ist in der Free-Version der App leider nicht möglich.";

	private final static int spielerCount = 4;
	/**
	 * Indexed 1 to spielerCount, so the array holds spielerCount+1 slots and slot 0 is never used;
	 * loadConfig fills slots 1 to 4 with "" when no code is stored, which keeps setSpielerImage
	 * from reading null.
	 */
	private static String[] spielerFotoCodes = new String[spielerCount+1];

	/**
	 * Result codes handed back to the calling activity through setResult before finish; the caller
	 * decides what each one opens.
	 */
	private final static int PageResultCodePayment = 1006;
	private final static int PageResultCodeInApp = 421;

	private final static int PageResultCodeAboWerbung = 1036;
	private final static int PageResultCodeDatenschutz = 1037;
	private final static int PageResultCodeHomepage = 1039;
	private final static int PageResultCodeAlleApps = 1038;

	/**
	 * Marks the end of the "Mitte:" value in the balance template, so the text after it, such as
	 * the note that the right-hand balance is computed, is never parsed.
	 */
	private static String placeholderLine = "____________";

	/**
	 * The two Kreuz round sub-options are usable only while kreuzSoloCheck is off, the opposite of
	 * the other update helpers, which enable children when the parent is on.
	 */
	private void updateKreuzRundeEnabled() {
		boolean rundeGueltig = !kreuzSoloCheck.isChecked();
		kreuzSoloHerzCheck.setEnabled(rundeGueltig);
		kreuzSoloVerlorenCheck.setEnabled(rundeGueltig);
	}

	/**
	 * The Durchmarsch checkbox is offered only when "alle weiter" leads to Ramsch; its two radio
	 * buttons additionally need the checkbox itself. Example: Ramsch selected and checkbox on
	 * enables all three; choosing Aufstocken disables all three but keeps their checked state, so
	 * it is still saved.
	 */
	private void updateDurchmarschEnabled() {
		boolean hatDurchmarsch = alleWeiterRamschRadio.isChecked();
		durchmarschCheck.setEnabled(hatDurchmarsch);
		durchmarschAlleStichRadio.setEnabled(hatDurchmarsch && durchmarschCheck.isChecked());
		durchmarsch91Radio.setEnabled(hatDurchmarsch && durchmarschCheck.isChecked());
	}

	/**
	 * Recomputes every dependent enabled state from the current check states; loadConfig calls it
	 * last because setChecked does not fire the click listeners that normally keep these states in
	 * step.
	 */
	private void updateAllEnabledStates() {
		updateSoundEnabled();
		updateBettelEnabled();
		updateSchussEnabled();
		updateBockRundeEnabled();
		updateDurchmarschEnabled();
		updateRenonceEnabled();
		updateHochzeitEnabled();
		updateKreuzRundeEnabled();
	}

	/**
	 * Both Bettel variants follow bettelCheck; a disabled radio keeps its checked value, so
	 * configBettelTrumpf is still saved when Bettel is off.
	 */
	private void updateBettelEnabled() {
		bettelTrumpfRadio.setEnabled(bettelCheck.isChecked());
		bettelOhneTrumpfRadio.setEnabled(bettelCheck.isChecked());
	}

	private void updateBockRundeEnabled() {
		bockRundeBettelCheck.setEnabled(bockRundeCheck.isChecked());
	}

	private void updateHochzeitEnabled() {
		hochzeitImmerAnbietenCheck.setEnabled(hochzeitCheck.isChecked());
	}

	private void updateRenonceEnabled() {
		renonceAnsagenCheck.setEnabled(renonceCheck.isChecked());
	}

	private void updateSchussEnabled() {
		schussUebernimmtCheck.setEnabled(schussCheck.isChecked());
		schussRamschCheck.setEnabled(schussCheck.isChecked());
		schussPopupCheck.setEnabled(schussCheck.isChecked());
	}

	private void updateSoundEnabled() {
		soundSpracheCheck.setEnabled(soundCheck.isChecked());
		soundBackgroundCheck.setEnabled(soundCheck.isChecked());
	}

	/**
	 * Leaves the four sample cards of the selected deck unfiltered and dims all other samples by
	 * multiplying them with gray. Each branch sets all sixteen images, so the last matching branch
	 * wins; if no deck radio is checked nothing is changed.
	 */
	public void updateBlattColorFilters() {
		if (blattBayRadio.isChecked()) {
			bayImage1.setColorFilter(null);
			bayImage2.setColorFilter(null);
			bayImage3.setColorFilter(null);
			bayImage4.setColorFilter(null);
			fraImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		if (blattFranzRadio.isChecked()) {
			fraImage1.setColorFilter(null);
			fraImage2.setColorFilter(null);
			fraImage3.setColorFilter(null);
			fraImage4.setColorFilter(null);
			bayImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		if (blattAltRadio.isChecked()) {
			altImage1.setColorFilter(null);
			altImage2.setColorFilter(null);
			altImage3.setColorFilter(null);
			altImage4.setColorFilter(null);
			bayImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraenkImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		if (blattFraenkRadio.isChecked()) {
			fraenkImage1.setColorFilter(null);
			fraenkImage2.setColorFilter(null);
			fraenkImage3.setColorFilter(null);
			fraenkImage4.setColorFilter(null);
			altImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			altImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			bayImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			fraImage4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
	}


	/**
	 * Shared by the three seek bars: whichever bar moves, all three labels are rewritten from
	 * their own bars' progress, so one listener keeps every label current.
	 */
	private SeekBar.OnSeekBarChangeListener progressChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromTouch) {
			geschwindigkeitLabel.setText("Spielgeschwindigkeit: " + geschwindigkeitSeekBar.getProgress());
			tischKartenLabel.setText("Größe der Karten auf dem Tisch: " + tischKartenSeekBar.getProgress());
			frontKartenLabel.setText("Größe der eigenen Karten: " + frontKartenSeekBar.getProgress());
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	/**
	 * Handles the return from the photo gallery started by onClickFoto with request code 727; any
	 * other request code only shows a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.log("skoptions result");
		switch (requestCode) {
		case 727:
			// Only RESULT_OK reads the gallery choice; a cancel keeps the previous photo code.
			if (resultCode == Activity.RESULT_OK)
			{
				// The gallery result is taken from a fixed preferences file rather than
				// prefsFileName, matching the SharedPreferencesName extra that onClickFoto passes
				// to the gallery.
				String input = getSharedPreferences("SchafkopfAmStammtischFree", Context.MODE_PRIVATE).getString(FotoGalerieActivity.galleryFotoKey, "");
				DebugLog.log("RESULT input " + input);
				// Stored in slot 1 only; saveConfig writes it as SpielerFotoSharedCode1 when the
				// page pauses.
				spielerFotoCodes[1] = input;
				DebugLog.log("skoptions result setSpielerImage");
				setSpielerImage(fotoSpieler1, 1);
			}

			break;
		default:
			Toast.makeText(this, "unknown page requestCode: " + requestCode, Toast.LENGTH_SHORT).show();
		break;
		}
	}

	/**
	 * Shows the stored photo code for the given player, or speaker photo 1 when the code is the
	 * empty string. The slot must not be null, which loadConfig ensures by defaulting every slot
	 * to "".
	 */
	private static void setSpielerImage (ImageView spielerImageView, int spielerNummer)
	{
		if ( !spielerFotoCodes[spielerNummer].equalsIgnoreCase("") )
		{
			DebugLog.log("skoptions setSpielerImage");
			SpeakerImages.setPlayerImage(spielerImageView, spielerFotoCodes[spielerNummer]);
		}
		else
		{
			SpeakerImages.setSpeakerPhoto(spielerImageView, 1);
		}
	}

	/**
	 * Returns result 0 and then opens the start page itself, so the caller receives the result
	 * while the start page comes up as a new activity.
	 */
	public void onClickStartSeite(View view)
	{
		setResult(0);
		finish();
		Intent myIntent = new Intent(SKOptionsActivity.this, startseiteActivity.class);
		startActivity(myIntent);
	}

	/**
	 * finish runs right after the mail intent is started, so the options page closes whether or
	 * not a mail app opened; onPause still saves the settings.
	 */
	public void onClickMail(View view)
	{
		sendCommentEmail();
		finish();
	}

	/**
	 * The onClickMenu handlers are layout click targets that jump to a section by focusing its
	 * header.
	 */
	public void onClickMenuAnzeige(View view) {
		focusMenuAnzeige();
	}

	public void onClickMenuErweitert(View view) {
		focusMenuErweitert();
	}

	public void onClickMenuInApp(View view) {
		focusMenuInApp();
	}

	public void onClickMenuKeinerSpielt(View view) {
		focusMenuKeinerSpielt();
	}

	public void onClickMenuKontakt(View view) {
		focusMenuKontakt();
	}

	public void onClickMenuLevel(View view) {
		focusMenuLevel();
	}

	public void onClickMenuMischen(View view) {
		focusMenuMischen();
	}

	public void onClickMenuSoloSpiele(View view) {
		focusMenuSoloSpiele();
	}

	public void onClickMenuTarif(View view) {
		focusMenuTarif();
	}

	public void onClickMenuTon(View view) {
		focusMenuTon();
	}

	public void onClickMenuVarianten(View view) {
		focusMenuVarianten();
	}

	/**
	 * Moving focus to the empty end view first means the header request that follows is always a
	 * change of focus, even when the header already had it, so the view is brought into sight each
	 * time.
	 */
	private void focusDummyView() {
		dummyEndView.setFocusableInTouchMode(true);
		dummyEndView.requestFocus();
	}

	private void focusMenuAnzeige() {
		focusDummyView();
		anzeigeHeader.setFocusableInTouchMode(true);
		anzeigeHeader.requestFocus();
	}

	private void focusMenuErweitert() {
		focusDummyView();
		erweitertHeader.setFocusableInTouchMode(true);
		erweitertHeader.requestFocus();
	}

	private void focusMenuKeinerSpielt() {
		focusDummyView();
		keinerSpieltHeader.setFocusableInTouchMode(true);
		keinerSpieltHeader.requestFocus();
	}

	private void focusMenuKontakt() {
		focusDummyView();
		kontaktHeader.setFocusableInTouchMode(true);
		kontaktHeader.requestFocus();
	}

	private void focusMenuLevel() {
		focusDummyView();
		levelHeader.setFocusableInTouchMode(true);
		levelHeader.requestFocus();
	}

	private void focusMenuMischen() {
		focusDummyView();
		mischenHeader.setFocusableInTouchMode(true);
		mischenHeader.requestFocus();
	}

	private void focusMenuSoloSpiele() {
		focusDummyView();
		soloHeader.setFocusableInTouchMode(true);
		soloHeader.requestFocus();
	}

	/**
	 * Unlike the other sections, the in-app section jumps to a separate target view rather than to
	 * its title.
	 */
	private void focusMenuInApp() {
		focusDummyView();
		inAppSprungziel.setFocusableInTouchMode(true);
		inAppSprungziel.requestFocus();
	}

	private void focusMenuVarianten() {
		focusDummyView();
		variantenHeader.setFocusableInTouchMode(true);
		variantenHeader.requestFocus();
	}

	private void focusMenuTarif() {
		focusDummyView();
		tarifHeader.setFocusableInTouchMode(true);
		tarifHeader.requestFocus();
	}

	private void focusMenuTon() {
		focusDummyView();
		tonHeader.setFocusableInTouchMode(true);
		tonHeader.requestFocus();
	}

		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skoptions);

		spinnerSpielAuswahlAnsicht = (Spinner) findViewById(R.id.spinnerSpielAuswahlAnsicht);
		spinnerRufspiel = (Spinner) findViewById(R.id.spinnerRufspiel);
		spinnerDurchmarsch = (Spinner) findViewById(R.id.spinnerDurchmarsch);
		spinnerLaufendeRufspiel = (Spinner) findViewById(R.id.spinnerLaufendeRufspiel);
		spinnerLaufendeWenz = (Spinner) findViewById(R.id.spinnerLaufendeWenz);
		spinnerTarifEinheit = (Spinner) findViewById(R.id.spinnerTarifEinheit);
		spinnerLaubBezeichnung = (Spinner) findViewById(R.id.spinnerLaubBezeichnung);
		spinnerLaufende = (Spinner) findViewById(R.id.spinnerLaufende);
		spinnerStock = (Spinner) findViewById(R.id.spinnerStock);
		spinnerSolo = (Spinner) findViewById(R.id.spinnerSolo);

		levelHeader = (TextView) findViewById(R.id.textView_optionPage_Level);
		tonHeader = (TextView) findViewById(R.id.textView_optionPage_Ton);
		anzeigeHeader = (TextView) findViewById(R.id.textView_optionPage_Anzeige);
		soloHeader = (TextView) findViewById(R.id.textView_optionPage_Solospiele);
		variantenHeader = (TextView) findViewById(R.id.textView_optionPage_Varianten);
		keinerSpieltHeader = (TextView) findViewById(R.id.textView_optionPage_KeinerSpielt);
		tarifHeader = (TextView) findViewById(R.id.textView_optionPage_Tarif);
		erweitertHeader = (TextView) findViewById(R.id.textView_optionPage_Erweitert);
		mischenHeader = (TextView) findViewById(R.id.textView_optionPage_Mischen);
		kontaktHeader = (TextView) findViewById(R.id.textView_optionPage_Kontakt);
		dummyEndView = (TextView) findViewById(R.id.textViewDummyEnde);

		fotoSpieler1 = (ImageView)findViewById(R.id.imageView_FotoSpieler1);

		sortUnsortiertRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Unsortiert);
		sortNormalRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_SortNormal);
		aboWerbungLayout = (LinearLayout) findViewById(R.id.layout_abowerbung);
		handyDrehenHeader = (TextView) findViewById(R.id.textView_optionPage_HandyDrehen);

		tableZoomCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Zoom);
		sprechblasenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Sprechblasen);
		nochmalModiCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_NochmalModi);
		augenAnzeigenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_AugenAnzeigen);


		bgBayRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Bay);
		bgBayMarieRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Bay_Marie);
		bgToonRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Toon);
		fototischRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_Fototisch);
		bgHolzRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Holz);
		bgHolzWideRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Holz_wide);
		bgGruenRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Gruen);

		blattBayRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_Bay);
		blattFranzRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_Franz);
		blattFraenkRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_Fraenk);
		blattAltRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_Alt);

		kontoAnzeigenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Guthaben);
		kiSpielkommentarButtonCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KISpielkommentarButtonAnzeige);

		bockBei4NeunerCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_4Neuner);
		stockDopplerCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_StockDoppler);
		ausgewogenesMischenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_AusgewogenMischen);
		durchmarschCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Durchmarsch);
		jubelSoundCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_JubelSound);
		selberVerlangenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SelberVerlangen);
		wasKostetsCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_WasKostets);
		legenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Legen);
		schussCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Schuss);
		schussPopupCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SchussAlsPopup);
		schussRamschCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SchussRamsch);
		schussUebernimmtCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SchussUebernimmt);
		tippSpielCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_TippSpiel);
		vorziehenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Vorziehen);
		tippKarteCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_TippKarte);
		soundCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Sound);
		soundSpracheCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SoundSprache);
		soundBackgroundCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SoundBackground);
		geierCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Geier);
		// The Sauspiel checkbox is hidden yet still loaded (default true) and saved, so its stored
		// value stays in the preferences unchanged by the user.
		sauspielCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Sauspiel); sauspielCheck.setVisibility(View.GONE);
		renonceCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Renonce);
		renonceAnsagenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_RenonceAnsagen);
		farbWenzCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_FarbWenz);
		bettelCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Bettel);
		bettelTrumpfRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BettelTrumpf);
		bettelOhneTrumpfRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_BettelOhneTrumpf);
		hochzeitCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Hochzeit);
		hochzeitImmerAnbietenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_HochzeitImmerAnbieten);
		wenzCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_Wenz);
		bockRundeCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRunde);
		bockRundeBettelCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRunde_Bettel);
		kreuzSoloHerzCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KreuzRundeSoloHerz);
		kreuzSoloCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KreuzRundeSolo);
		kreuzSoloVerlorenCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KreuzRundeSoloVerloren);
		kurzesBlattCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_KurzesBlatt);
		kurzesBlattComment = (TextView) findViewById(R.id.textView_optionPage_KurzesBlattComment);
		farbGeierCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_FarbGeier);
		grayDisabledCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_GrayDisabledCards);
		stichEinsammelCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_StichEinsammelButton);
		spielBestaetigungCheck = (CheckBox) findViewById(R.id.checkBox_optionPage_SpielBestaetigungsDialog);

		// Forces the Hochzeit option and its note visible whatever the layout sets.
		hochzeitCheck.setVisibility(View.VISIBLE);

		debugCodeEdit = (EditText)findViewById(R.id.editText_optionPage_DebugCode);
		spielerNameEdit1 = (EditText)findViewById(R.id.editText_optionPage_spielername);
		spielerNameEdit2 = (EditText)findViewById(R.id.editText_optionPage_gegnername1);
		spielerNameEdit3 = (EditText)findViewById(R.id.editText_optionPage_gegnername2);
		spielerNameEdit4 = (EditText)findViewById(R.id.editText_optionPage_gegnername3);

		handyZulassenRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenZulassen);
		handyHochformatRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenHochformat);
		handyQuerformatRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenQuerformat);

		levelTop2Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelTop2);
		levelTopRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelTop);
		levelLowRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelLow);

		levelStar11 = (ImageView)findViewById(R.id.ImageView_star11);
		levelStar21 = (ImageView)findViewById(R.id.ImageView_star21);
		levelStar22 = (ImageView)findViewById(R.id.ImageView_star22);
		levelStar31 = (ImageView)findViewById(R.id.ImageView_star31);
		levelStar32 = (ImageView)findViewById(R.id.ImageView_star32);
		levelStar33 = (ImageView)findViewById(R.id.ImageView_star33);

		bayImage1 = (ImageView)findViewById(R.id.ImageView_bay1);
		bayImage2 = (ImageView)findViewById(R.id.ImageView_bay2);
		bayImage3 = (ImageView)findViewById(R.id.ImageView_bay3);
		bayImage4 = (ImageView)findViewById(R.id.ImageView_bay4);
		fraImage1 = (ImageView)findViewById(R.id.ImageView_fra1);
		fraImage2 = (ImageView)findViewById(R.id.ImageView_fra2);
		fraImage3 = (ImageView)findViewById(R.id.ImageView_fra3);
		fraImage4 = (ImageView)findViewById(R.id.ImageView_fra4);
		fraenkImage1 = (ImageView)findViewById(R.id.ImageView_fraenk1);
		fraenkImage2 = (ImageView)findViewById(R.id.ImageView_fraenk2);
		fraenkImage3 = (ImageView)findViewById(R.id.ImageView_fraenk3);
		fraenkImage4 = (ImageView)findViewById(R.id.ImageView_fraenk4);
		altImage1 = (ImageView)findViewById(R.id.ImageView_alt1);
		altImage2 = (ImageView)findViewById(R.id.ImageView_alt2);
		altImage3 = (ImageView)findViewById(R.id.ImageView_alt3);
		altImage4 = (ImageView)findViewById(R.id.ImageView_alt4);

		stimmeFrauRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_StimmeFrau);
		stimmeMannRadio = (RadioButton) findViewById(R.id.checkBox_optionPage_StimmeMann);

		mischenStufe1Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen1);
		mischenStufe2Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen2);
		mischenStufe3Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen3);
		mischenStufe4Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Mischen4);
		durchmarschAlleStichRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Durchmarsch_AlleStiche);
		durchmarsch91Radio = (RadioButton) findViewById(R.id.RadioButton_optionPage_Durchmarsch_91);
		alleWeiterAufstockenRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_AlleWeiterAufstocken);
		alleWeiterRamschRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_AlleWeiterRamsch);
		alleWeiterNixRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_alleWeiterNix);
		alleWeiterAlterMussRadio = (RadioButton) findViewById(R.id.RadioButton_optionPage_AlleWeiterAlterMuss);
		// The "Alter muss" choice is hidden, but it is still part of the exclusive group below and
		// its saved value is still loaded and written.
		alleWeiterAlterMussRadio.setVisibility(View.GONE);
		alleWeiterAlterMussComment = (TextView) findViewById(R.id.RadioButton_optionPage_AlleWeiterAlterMussComment);
		alleWeiterAlterMussComment.setVisibility(View.GONE);

		geschwindigkeitLabel = (TextView) findViewById(R.id.textView_optionPage_geschwindigkeit);
		tischKartenLabel = (TextView) findViewById(R.id.textView_optionPage_TischKartengroesse);
		frontKartenLabel = (TextView) findViewById(R.id.textView_optionPage_FrontKartengroesse);
		hochzeitComment = (TextView) findViewById(R.id.textView_optionPage_HochzeitComment);
		hochzeitComment.setVisibility(View.VISIBLE);
		geschwindigkeitSeekBar = (SeekBar) findViewById(R.id.seekBar_option_geschwindigkeit);
		tischKartenSeekBar = (SeekBar) findViewById(R.id.seekBar_option_TischKartengroesse);
		frontKartenSeekBar = (SeekBar) findViewById(R.id.seekBar_option_FrontKartengroesse);
		geschwindigkeitSeekBar.setOnSeekBarChangeListener(progressChangeListener);
		tischKartenSeekBar.setOnSeekBarChangeListener(progressChangeListener);
		frontKartenSeekBar.setOnSeekBarChangeListener(progressChangeListener);
		DebugLog.log("SKOptions start");

        //In App
		inAppTitle = (TextView) findViewById(R.id.textView_optionPage_inApp);
		inAppSprungziel = (TextView) findViewById(R.id.textView_optionPage_inApp_Sprungziel);
		inAppStatusText = (TextView) findViewById(R.id.textView_optionPage_inAppStatus);
        inAppPremiumMenuLayout = (LinearLayout) findViewById(R.id.layout_inAPPPremium_Menu);
		inAppPremiumLayout = (LinearLayout) findViewById(R.id.layout_inAPPPremium);
		isWerbefrei = getIntent().getBooleanExtra("inApp_iniIsWerbefrei", false);
		isFreeVersion = getIntent().getBooleanExtra("isFreeMode", true);
		prefsFileName = getIntent().getStringExtra("SharedPreferencesFileNameCurrentUser");
		isTestMode = getIntent().getBooleanExtra("isTestMode",false);

		// Both purchase areas, the menu entry and the section, are shown only in the free version.
		inAppPremiumMenuLayout.setVisibility(isFreeVersion ? View.VISIBLE : View.GONE);
		inAppPremiumLayout.setVisibility(isFreeVersion ? View.VISIBLE : View.GONE);

		// The status line reads "Ja" or "Nein" depending on isWerbefrei, and the subscription
		// advert is hidden once the user is ad-free.
		String inAppStatus =  "Nein"; if (isWerbefrei) inAppStatus =  "Ja";
		inAppStatusText.setText("Derzeit werbefrei: " + inAppStatus);
		aboWerbungLayout.setVisibility( isWerbefrei ? View.GONE : View.VISIBLE );

		loadConfig();

        // The three rotation radios are kept exclusive by hand; each click unchecks the other two
        // and records the matching string that saveConfig stores.
        handyZulassenRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handyHochformatRadio.setChecked(false);
                handyQuerformatRadio.setChecked(false);
                handyDrehenZulassen = "Beide";
            }
        });

		handyHochformatRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handyZulassenRadio.setChecked(false);
				handyQuerformatRadio.setChecked(false);
				handyDrehenZulassen = "Hoch";
			}
		});

		handyQuerformatRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handyZulassenRadio.setChecked(false);
				handyHochformatRadio.setChecked(false);
				handyDrehenZulassen = "Quer";
			}
		});

		// Sorting has two choices; each click clears the other, and saveConfig maps unsorted to 0
		// and normal to 2.
		sortUnsortiertRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				sortNormalRadio.setChecked(false);
            }
        });

		sortNormalRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortUnsortiertRadio.setChecked(false);
			}
		});

		// Level radios map top2 to 3, top to 2 and low to 1, and the star row is redrawn at once
		// from the new value.
		levelTop2Radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				levelLowRadio.setChecked(false);
				levelTopRadio.setChecked(false);
				level = 3;
				showLevelStars(level);
			}
		});
        levelTopRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				levelLowRadio.setChecked(false);
				levelTop2Radio.setChecked(false);
				level = 2;
				showLevelStars(level);
            }
        });
		levelLowRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				levelTopRadio.setChecked(false);
				levelTop2Radio.setChecked(false);
				level = 1;
				showLevelStars(level);
			}
		});
        // The deck radios clear their siblings and refresh the gray filters; the onClickBay family
        // below does the same for taps on the sample images.
        blattBayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				blattFranzRadio.setChecked(false);
				blattFraenkRadio.setChecked(false);
				blattAltRadio.setChecked(false);
				updateBlattColorFilters();
            }
        });
        blattFranzRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				blattBayRadio.setChecked(false);
				blattFraenkRadio.setChecked(false);
				blattAltRadio.setChecked(false);
				updateBlattColorFilters();
            }
        });
		blattFraenkRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blattBayRadio.setChecked(false);
				blattAltRadio.setChecked(false);
				blattFranzRadio.setChecked(false);
				updateBlattColorFilters();
			}
		});
        blattAltRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				blattBayRadio.setChecked(false);
				blattFraenkRadio.setChecked(false);
				blattFranzRadio.setChecked(false);
				updateBlattColorFilters();
            }
        });

		// Shuffle levels 1 to 4; each click clears the other three. saveConfig falls back to 2
		// when none of 1, 3 or 4 is checked.
		mischenStufe1Radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mischenStufe2Radio.setChecked(false);
                mischenStufe3Radio.setChecked(false);
                mischenStufe4Radio.setChecked(false);
            }
        });
		mischenStufe2Radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mischenStufe1Radio.setChecked(false);
                mischenStufe3Radio.setChecked(false);
                mischenStufe4Radio.setChecked(false);
            }
        });
        mischenStufe3Radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mischenStufe2Radio.setChecked(false);
                mischenStufe1Radio.setChecked(false);
                mischenStufe4Radio.setChecked(false);
            }
        });
		mischenStufe4Radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mischenStufe2Radio.setChecked(false);
                mischenStufe3Radio.setChecked(false);
                mischenStufe1Radio.setChecked(false);
			}
		});

		// Turning the Durchmarsch checkbox on or off enables or disables its two radio buttons
		// through updateDurchmarschEnabled.
		durchmarschCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDurchmarschEnabled();
			}
		});
		// Besides toggling the radio pair, each click sets durchmarschAugen, since saveConfig
		// writes that field rather than reading the radios.
		durchmarschAlleStichRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				durchmarschAlleStichRadio.setChecked(true);
				durchmarsch91Radio.setChecked(false);
				durchmarschAugen = 0;
			}
		});
		durchmarsch91Radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				durchmarschAlleStichRadio.setChecked(false);
				durchmarsch91Radio.setChecked(true);
				durchmarschAugen = 91;
			}
		});

		// The four "alle weiter" choices are exclusive; every click ends with
		// updateDurchmarschEnabled because only the Ramsch choice allows the Durchmarsch option.
		alleWeiterAlterMussRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alleWeiterAufstockenRadio.setChecked(false);
				alleWeiterRamschRadio.setChecked(false);
				alleWeiterNixRadio.setChecked(false);
				updateDurchmarschEnabled();
			}
		});

		alleWeiterNixRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alleWeiterAufstockenRadio.setChecked(false);
				alleWeiterRamschRadio.setChecked(false);
				alleWeiterAlterMussRadio.setChecked(false);
				updateDurchmarschEnabled();
			}
		});

		alleWeiterAufstockenRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alleWeiterRamschRadio.setChecked(false);
				alleWeiterNixRadio.setChecked(false);
				alleWeiterAlterMussRadio.setChecked(false);
				updateDurchmarschEnabled();
			}
		});

		alleWeiterRamschRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alleWeiterAufstockenRadio.setChecked(false);
				alleWeiterNixRadio.setChecked(false);
				alleWeiterAlterMussRadio.setChecked(false);
				updateDurchmarschEnabled();
			}
		});

		// The two Bettel variants clear each other; together with loadConfig setting one as the
		// inverse of the other, exactly one stays checked.
		bettelOhneTrumpfRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bettelTrumpfRadio.setChecked(false);
			}
		});
		bettelTrumpfRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bettelOhneTrumpfRadio.setChecked(false);
			}
		});

		// Each parent checkbox below re-runs its own update helper, so its sub-options grey out or
		// come back immediately.
		soundCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateSoundEnabled();
			}
		});

		bettelCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateBettelEnabled();
			}
		});
		schussCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateSchussEnabled();
			}
		});
		bockRundeCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateBockRundeEnabled();
			}
		});
		renonceCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateRenonceEnabled();
			}
		});
		kreuzSoloCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateKreuzRundeEnabled();
			}
		});

		hochzeitCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateHochzeitEnabled();
			}
		});
	}

    /**
     * The four handlers below only set a result code and close; the calling activity acts on the
     * code, and onPause saves the settings on the way out.
     */
    public void onClickAlleApps(View view)
    {
		setResult(PageResultCodeAlleApps);
		finish();
    }

    public void onClickHomepage(View view)
 	{
		setResult(PageResultCodeHomepage);
		finish();
	}

    public void onClickDatenschutz(View view)
 	{
		setResult(PageResultCodeDatenschutz);
		finish();
	}

    public void onClickAboWerbung(View view)
    {
		setResult(PageResultCodeAboWerbung);
		finish();
    }

	/**
	 * Voice choice; saveConfig derives player type, voice and photo type from which of the two is
	 * checked.
	 */
	public void onClickStimmeFrau(View view)
	{
		stimmeFrauRadio.setChecked(true);
		stimmeMannRadio.setChecked(false);
	}

	public void onClickStimmeMann(View view)
	{
		stimmeMannRadio.setChecked(true);
		stimmeFrauRadio.setChecked(false);
	}

	/**
	 * Opens the photo gallery with the current player-1 code preselected; the answer arrives in
	 * onActivityResult under request code 727.
	 */
	public void onClickFoto(View view)
	{
		Intent myIntent = new Intent(this, FotoGalerieActivity.class);
		myIntent.putExtra("SharedPreferencesName", "SchafkopfAmStammtischFree");
		myIntent.putExtra("selectedSpielerImage", spielerFotoCodes[1]);
		startActivityForResult(myIntent, 727);
	}

	/**
	 * The deck onClick handlers check one deck, clear the other three and refresh the filters,
	 * matching the radio listeners above.
	 */
	public void onClickBay(View view)
	{
		blattBayRadio.setChecked(true);
		blattFranzRadio.setChecked(false);
		blattAltRadio.setChecked(false);
		blattFraenkRadio.setChecked(false);
		updateBlattColorFilters();
	}

	public void onClickFra(View view)
	{
		blattBayRadio.setChecked(false);
		blattFranzRadio.setChecked(true);
		blattAltRadio.setChecked(false);
		blattFraenkRadio.setChecked(false);
		updateBlattColorFilters();
	}

	public void onClickFraenk(View view)
	{
		blattBayRadio.setChecked(false);
		blattFranzRadio.setChecked(false);
		blattAltRadio.setChecked(false);
		blattFraenkRadio.setChecked(true);
		updateBlattColorFilters();
	}

	public void onClickAlt(View view)
	{
		blattBayRadio.setChecked(false);
		blattFranzRadio.setChecked(false);
		blattAltRadio.setChecked(true);
		blattFraenkRadio.setChecked(false);
		updateBlattColorFilters();
	}

	/**
	 * The background onClick handlers check one of seven backgrounds and clear the other six;
	 * saveConfig maps the checked one to a stored number.
	 */
	public void onClickBG_Bay(View view)
	{
		bgBayRadio.setChecked(true);
		bgBayMarieRadio.setChecked(false);
		bgToonRadio.setChecked(false);
		fototischRadio.setChecked(false);
		bgHolzRadio.setChecked(false);
		bgHolzWideRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
	}

	public void onClickBG_Bay_Marie(View view)
	{
		bgBayMarieRadio.setChecked(true);
		bgBayRadio.setChecked(false);
		bgToonRadio.setChecked(false);
		fototischRadio.setChecked(false);
		bgHolzRadio.setChecked(false);
		bgHolzWideRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
	}

	public void onClickBG_Toon(View view)
	{
		bgToonRadio.setChecked(true);
		bgBayRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
		fototischRadio.setChecked(false);
		bgHolzRadio.setChecked(false);
		bgHolzWideRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
	}

	public void onClickFototisch(View view)
	{
		fototischRadio.setChecked(true);
		bgBayRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
		bgToonRadio.setChecked(false);
		bgHolzRadio.setChecked(false);
		bgHolzWideRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
	}

	public void onClickBG_Holz(View view)
	{
		fototischRadio.setChecked(false);
		bgHolzRadio.setChecked(true);
		bgHolzWideRadio.setChecked(false);
		bgBayRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
		bgToonRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
	}

	public void onClickBG_Holz_wide(View view)
	{
		fototischRadio.setChecked(false);
		bgHolzWideRadio.setChecked(true);
		bgHolzRadio.setChecked(false);
		bgBayRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
		bgToonRadio.setChecked(false);
		bgGruenRadio.setChecked(false);
	}

	public void onClickBG_Gruen(View view)
	{
		fototischRadio.setChecked(false);
		bgGruenRadio.setChecked(true);
		bgHolzRadio.setChecked(false);
		bgHolzWideRadio.setChecked(false);
		bgBayRadio.setChecked(false);
		bgBayMarieRadio.setChecked(false);
		bgToonRadio.setChecked(false);
	}

	/**
	 * Builds the subject from the version flags; for example a free version that is also ad-free
	 * gives "Schafkopf Spiel Free Premium Kommentar". The body stays empty.
	 */
	private void sendCommentEmail()
	{
		String line = System.getProperty("line.separator");
		String adText = "";
		if (isFreeVersion) adText += " Free";
		if (isWerbefrei) adText += " Premium";

		String betreff = "Schafkopf Spiel" + adText + " Kommentar";
		String body = "";

		// Any failure to start the mail intent, such as no app handling mailto, is caught and
		// reported with a short toast instead of ending the page.
		try {
          Intent i = new Intent(Intent.ACTION_SENDTO);
          i.setType("text/plain");
          i.putExtra(Intent.EXTRA_SUBJECT, betreff);
          i.putExtra(Intent.EXTRA_TEXT, body);
		  i.setData(Uri.parse("mailto:kontakt@mail.example"));
          startActivity(i);
      } catch(Exception e)
      {
          Toast.makeText(this, "Email nicht möglich.",Toast.LENGTH_SHORT).show();
      }
	}

	/**
	 * Opens a store listing for another app and then closes the options page; onPause saves the
	 * settings.
	 */
	public void onClickWerbung(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=skat.am.stammtisch.frei"));
        startActivity(intent);
		finish();
    }

	/**
	 * Payment and in-app dialog are not opened here: the page returns a code and the caller starts
	 * them.
	 */
	public void onClickShop(View view)
    {
		setResult(PageResultCodePayment);
        finish();
    }

	public void onClickInAppDialog(View view)
	{
		setResult(PageResultCodeInApp);
		finish();
	}

	/**
	 * Entry point of the one-time balance change. In test mode the once-only flag is cleared
	 * first. If the flag is set nothing happens; otherwise the exact word "konto" (any case) turns
	 * the field into the fill-in template, and any other text goes on to confirmKontoChange.
	 */
	public void onClickDebugCodeButton(View view)
	{
		if (isTestMode) {
			kontoGeaendertEinmalig = false;
			DebugLog.logWarning("IM TESTMODE: onClickDebugCode configKontoNachNeuinstallationEinmaligGeaendert=false");
		}

		String debugCode = debugCodeEdit.getText().toString();
		DebugLog.log("onClickDebugCode " + debugCode);
		if (!kontoGeaendertEinmalig)
		{
			if (debugCode.equalsIgnoreCase("konto")) {
				// The template lines match the labels confirmKontoChange looks for and
				// parseKontoFromDebugCode cuts between; only three balances are entered because
				// the fourth is computed.
				debugCodeEdit.setText("Selbst:\nLinks:\nMitte:\n" + placeholderLine + "\n(Rechts wird berechnet)");
			} else {
				confirmKontoChange();
			}
		}
	}

	/**
	 * Shows the confirmation dialog only if the text still contains all three labels "Selbst:",
	 * "Links:" and "Mitte:"; otherwise the press does nothing. The four parsed values are listed
	 * next to each player's name so the user can check them before anything is written.
	 */
	private void confirmKontoChange() {
		DebugLog.log("KontoAenderungUeberDebugCode");
		String debugCode = debugCodeEdit.getText().toString();
		int[] konten = new int[5];

		if (DebugLog.containsText("Selbst:", debugCode) && DebugLog.containsText("Links:", debugCode)
				&& DebugLog.containsText("Mitte:", debugCode)) {
			parseKontoFromDebugCode(konten, debugCode);
			showConfirmDialog("Einmalige Kontoänderung (Spielgeld) bestätigen",
					PlayerNames.getPlayerName(1) + ": " + DebugLog.formatAmount(konten[1]) + " €\n"
					+ PlayerNames.getPlayerName(2) + ": " + DebugLog.formatAmount(konten[2]) + " €\n"
					+ PlayerNames.getPlayerName(3) + ": " + DebugLog.formatAmount(konten[3]) + " €\n"
					+ PlayerNames.getPlayerName(4) + ": " + DebugLog.formatAmount(konten[4])
					+ " €\n\nEingabe richtig?");
		}
	}

	/**
	 * Runs from the dialog's "Ja" button. It parses the field text again rather than reusing the
	 * values shown, writes konto1 to konto4 with a synchronous commit, replaces the field with a
	 * success note and sets the once-only flag, which saveConfig persists on pause.
	 */
	private void applyKontoFromDebugCode() {
		String debugCode = debugCodeEdit.getText().toString();
		int[] konten = new int[5];
		parseKontoFromDebugCode(konten, debugCode);

		DebugLog.log("onClickDebugCode writeini KONTO");
		SharedPreferences skPrefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = skPrefs.edit();
		prefsEditor.putInt("konto1", konten[1]);
		prefsEditor.putInt("konto2", konten[2]);
		prefsEditor.putInt("konto3", konten[3]);
		prefsEditor.putInt("konto4", konten[4]);
		prefsEditor.commit();
		debugCodeEdit.setText("Spielerguthaben (Spielgeld) erfolgreich übernommen.");
		kontoGeaendertEinmalig = true;
		DebugLog.log("onClickDebugCode Konto geändert auf 777");
	}

	// the fourth account is the rest of the 4000 total
	private void parseKontoFromDebugCode(int[] konto, String debugCode) {
		konto[1] = DebugLog.parseAmount(DebugLog.extractValue("Selbst:", "\nLinks:", debugCode));
		konto[2] = DebugLog.parseAmount(DebugLog.extractValue("Links:", "\nMitte:", debugCode));
		konto[3] = DebugLog.parseAmount(DebugLog.extractValue("Mitte:", "\n" + placeholderLine, debugCode));
		konto[4] = 4000 - konto[1] - konto[2] - konto[3];
	}

	/**
	 * Generic two-button dialog whose positive button always applies the balance change; "Nein"
	 * only closes it and leaves the field text as it was.
	 */
	private void showConfirmDialog(String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ja", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				applyKontoFromDebugCode();
				dialog.dismiss();
			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nein", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Lights the star row that matches the level and shows the other rows in black and white; a
	 * level other than 1, 2 or 3 leaves the images untouched.
	 */
	private void showLevelStars(int level) {
		if (level == 1) {
			levelStar11.setImageResource(R.drawable.star);
			levelStar21.setImageResource(R.drawable.star_bw2);
			levelStar22.setImageResource(R.drawable.star_bw2);
			levelStar31.setImageResource(R.drawable.star_bw2);
			levelStar32.setImageResource(R.drawable.star_bw2);
			levelStar33.setImageResource(R.drawable.star_bw2);
		}
		if (level == 2) {
			levelStar11.setImageResource(R.drawable.star_bw2);
			levelStar21.setImageResource(R.drawable.star);
			levelStar22.setImageResource(R.drawable.star);
			levelStar31.setImageResource(R.drawable.star_bw2);
			levelStar32.setImageResource(R.drawable.star_bw2);
			levelStar33.setImageResource(R.drawable.star_bw2);
		}
		if (level == 3) {
			levelStar11.setImageResource(R.drawable.star_bw2);
			levelStar21.setImageResource(R.drawable.star_bw2);
			levelStar22.setImageResource(R.drawable.star_bw2);
			levelStar31.setImageResource(R.drawable.star);
			levelStar32.setImageResource(R.drawable.star);
			levelStar33.setImageResource(R.drawable.star);
		}
	}

	/**
	 * Writes every control into prefsFileName in one editor and commits it synchronously at the
	 * end; called from onPause. Each radio group is turned into a number, and checks later in a
	 * chain override earlier ones.
	 */
	private void saveConfig() {
		DebugLog.log("writeConfig SKOPTIONS LastDebugSteps");
		SharedPreferences skPrefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = skPrefs.edit();

		DebugLog.log("Benutzer ----------------------------------------------------");
		DebugLog.log("Benutzer writeConfig SKOPTIONS");
		prefsEditor.putBoolean("configSprechblasen", sprechblasenCheck.isChecked());
		prefsEditor.putBoolean("configNochmalModi", nochmalModiCheck.isChecked());
		prefsEditor.putBoolean("configAugenAnzeigen", augenAnzeigenCheck.isChecked());
		prefsEditor.putBoolean("configBockBei4Neuner", bockBei4NeunerCheck.isChecked());
		prefsEditor.putBoolean("configStockDoppler", stockDopplerCheck.isChecked());
		prefsEditor.putBoolean("configAusgewogenesMischen", ausgewogenesMischenCheck.isChecked());
		prefsEditor.putBoolean("configDurchmarsch", durchmarschCheck.isChecked());
		prefsEditor.putBoolean("configJubelSound", jubelSoundCheck.isChecked());
		prefsEditor.putBoolean("configSelberVerlangen", selberVerlangenCheck.isChecked());
		prefsEditor.putBoolean("configWasKostets", wasKostetsCheck.isChecked());

		// 0 means unsorted, 2 normal; if neither radio is checked the default 2 is stored.
		int sortOptions = 2; //default
		if (sortUnsortiertRadio.isChecked()) sortOptions = 0; //original
		if (sortNormalRadio.isChecked()) sortOptions = 2; //default

		prefsEditor.putInt("configSort", sortOptions);
		DebugLog.log("configSort options write " + sortOptions);

		// Deck codes: 0 Bavarian, 1 French, 2 Alt, 3 Fraenk; loadConfig uses the same numbers.
		int blatt = 0;
		if (blattBayRadio.isChecked()) blatt = 0;
		if (blattFranzRadio.isChecked()) blatt = 1;
		if (blattAltRadio.isChecked()) blatt = 2;
		if (blattFraenkRadio.isChecked()) blatt = 3;
		prefsEditor.putInt("configBlatt", blatt);

		// Background codes: 0 Marie, 1 Bay, 2 Holz, 3 Gruen, 4 Holz wide, 5 Toon, 7 photo table; 6
		// is not produced, and when nothing is checked 0 is stored.
		int bg = 0;
		if (bgBayMarieRadio.isChecked()) bg = 0;
		if (bgBayRadio.isChecked()) bg = 1;
		if (bgHolzRadio.isChecked()) bg = 2;
		if (bgGruenRadio.isChecked()) bg = 3;
		if (bgHolzWideRadio.isChecked()) bg = 4;
		if (bgToonRadio.isChecked()) bg = 5;
		if (fototischRadio.isChecked()) bg = 7;
		prefsEditor.putInt("configBackground", bg);

		prefsEditor.putBoolean("configKontoAnzeigen", kontoAnzeigenCheck.isChecked());
		prefsEditor.putBoolean("configKISpielkommentarButtonAnzeige", kiSpielkommentarButtonCheck.isChecked());

		// The Bay background changes the male voice code. Example: woman gives type 1, voice 6,
		// photo type 1; man gives type 0, voice 2, or voice 1 if the Bay background is selected.
		boolean isBay = bgBayRadio.isChecked();

		if (stimmeFrauRadio.isChecked()) {
			spieler1Typ = 1;
			spieler1Stimme = 6;
			spieler1TypFoto = 1;
		} else {
			spieler1Typ = 0;
			spieler1Stimme = 2;
			if (isBay) spieler1Stimme = 1;
			spieler1TypFoto = 0;
		}

		prefsEditor.putInt("configSpieler1Typ", spieler1Typ); // frau oder mann
		prefsEditor.putInt("configSpieler1TypStimme", spieler1Stimme);
		prefsEditor.putInt("configSpieler1TypFoto", spieler1TypFoto);

		prefsEditor.putBoolean("configLegen", legenCheck.isChecked());
		prefsEditor.putBoolean("configSchiessen", schussCheck.isChecked());
		prefsEditor.putBoolean("configSchussAlsPopup", schussPopupCheck.isChecked());
		prefsEditor.putBoolean("configSchiessenRamsch", schussRamschCheck.isChecked());
		prefsEditor.putBoolean("configSchussUebernimmt", schussUebernimmtCheck.isChecked());
		prefsEditor.putBoolean("configShowTippSpiel", tippSpielCheck.isChecked());
		prefsEditor.putBoolean("configVorziehen", vorziehenCheck.isChecked());
		prefsEditor.putBoolean("configShowTippKarte", tippKarteCheck.isChecked());

		prefsEditor.putBoolean("configSound", soundCheck.isChecked());
		prefsEditor.putBoolean("configSoundSprache", soundSpracheCheck.isChecked());
		prefsEditor.putBoolean("configSoundBackground", soundBackgroundCheck.isChecked());

		prefsEditor.putBoolean("configFarbwenz", farbWenzCheck.isChecked());
		prefsEditor.putBoolean("configBettel", bettelCheck.isChecked());
		prefsEditor.putBoolean("configBettelTrumpf", bettelTrumpfRadio.isChecked());
		prefsEditor.putBoolean("configHochzeit", hochzeitCheck.isChecked());
		prefsEditor.putBoolean("configHochzeitImmerAnbieten", hochzeitImmerAnbietenCheck.isChecked());
		prefsEditor.putBoolean("configWenz", wenzCheck.isChecked());
		prefsEditor.putBoolean("configGrayDisabledCards", grayDisabledCheck.isChecked());

		prefsEditor.putBoolean("configStichEinsammelButton", stichEinsammelCheck.isChecked());
		prefsEditor.putBoolean("configSpielBestaetigungsDialog", spielBestaetigungCheck.isChecked());
		prefsEditor.putBoolean("configKurzesBlatt", kurzesBlattCheck.isChecked());
		prefsEditor.putBoolean("configBockRunde", bockRundeCheck.isChecked());
		prefsEditor.putBoolean("configBockRunde_Bettel", bockRundeBettelCheck.isChecked());
		prefsEditor.putBoolean("configKreuzRundeSoloHerz", kreuzSoloHerzCheck.isChecked());
		prefsEditor.putBoolean("configKreuzRundeSoloVerloren", kreuzSoloVerlorenCheck.isChecked());
		prefsEditor.putBoolean("configKreuzRundeSolo", kreuzSoloCheck.isChecked());

		prefsEditor.putString("configDebugCode", debugCodeEdit.getText().toString());
		prefsEditor.putBoolean("configKontoNachNeuinstallationEinmaligGeaendert", kontoGeaendertEinmalig);
		prefsEditor.putString("configSpielerName1", spielerNameEdit1.getText().toString());

		// The second player's name follows the background: on Marie or Toon "Eugen" (any case) is
		// saved as "Marie", and on Bay "Marie" is saved as "Eugen"; other names and other
		// backgrounds pass through unchanged.
		String name2 = spielerNameEdit2.getText().toString();
		if ((bgBayMarieRadio.isChecked() || bgToonRadio.isChecked()) && name2.equalsIgnoreCase("Eugen"))
			name2 = "Marie";
		if (bgBayRadio.isChecked() && name2.equalsIgnoreCase("Marie"))
			name2 = "Eugen";

		prefsEditor.putString("configSpielerName2", name2);
		prefsEditor.putString("configSpielerName3", spielerNameEdit3.getText().toString());
		prefsEditor.putString("configSpielerName4", spielerNameEdit4.getText().toString());

		prefsEditor.putBoolean("configGeier", geierCheck.isChecked());
		prefsEditor.putBoolean("configMitSauspiel", sauspielCheck.isChecked());
		prefsEditor.putBoolean("configMitRenonce", renonceCheck.isChecked());
		prefsEditor.putBoolean("configMitRenonceAnsagen", renonceAnsagenCheck.isChecked());
		prefsEditor.putBoolean("configFarbgeier", farbGeierCheck.isChecked());

		prefsEditor.putString("configHandyDrehenZulassen", handyDrehenZulassen);

		prefsEditor.putInt("configLevel", level);

		// Writes keys SpielerFotoSharedCode1 to SpielerFotoSharedCode4, the same keys loadConfig
		// reads first.
		for (int i = 1; i <= spielerCount; i++) {
			prefsEditor.putString("SpielerFotoSharedCode" + i, spielerFotoCodes[i]);
		}

		// Defaults to 2, so level 2 is stored both when its radio is checked and when none is.
		int mischenStufe = 2;
		if (mischenStufe1Radio.isChecked()) mischenStufe = 1;
		if (mischenStufe3Radio.isChecked()) mischenStufe = 3;
		if (mischenStufe4Radio.isChecked()) mischenStufe = 4;
		prefsEditor.putInt("configMischenStufe", mischenStufe);

		// The "nix" choice has no key of its own; loadConfig infers it when all three stored flags
		// are false.
		prefsEditor.putBoolean("configAlleWeiterAlterMuss", alleWeiterAlterMussRadio.isChecked());
		prefsEditor.putBoolean("configAlleWeiterRamsch", alleWeiterRamschRadio.isChecked());
		prefsEditor.putBoolean("configAlleWeiterAufstocken", alleWeiterAufstockenRadio.isChecked());

		prefsEditor.putBoolean("configDurchmarsch", durchmarschCheck.isChecked());
		prefsEditor.putInt("configDurchmarsch_Augen", durchmarschAugen);

		prefsEditor.putInt("configSpielGeschwindigkeit", geschwindigkeitSeekBar.getProgress());
		prefsEditor.putInt("configTischKartenGroesse", tischKartenSeekBar.getProgress());
		prefsEditor.putInt("configFrontKartenGroesse", frontKartenSeekBar.getProgress());
		// The game selection view is stored as a spinner position, not as a parsed value.
		prefsEditor.putInt("configSpielAuswahlAnsicht", spinnerSpielAuswahlAnsicht.getSelectedItemPosition());

		// Money spinners are parsed to cents through getSpinnerValue; an entry whose text is not
		// number, comma, "ct" or "€" would throw here.
		tarifRufspiel = getSpinnerValue(spinnerRufspiel);
		tarifDurchmarsch = getSpinnerValue(spinnerDurchmarsch);
		anzLaufendeRufspiel = getSpinnerValue(spinnerLaufendeRufspiel);
		anzLaufendeWenz = getSpinnerValue(spinnerLaufendeWenz);
		tarifEinheit = String.valueOf(spinnerTarifEinheit.getSelectedItem());
		laubBezeichnung = String.valueOf(spinnerLaubBezeichnung.getSelectedItem());
		tarifLaufende = getSpinnerValue(spinnerLaufende);
		tarifStock = getSpinnerValue(spinnerStock);
		tarifSolo = getSpinnerValue(spinnerSolo);

		prefsEditor.putInt("configTarifRufspiel", tarifRufspiel);
		prefsEditor.putInt("configTarifDurchmarsch", tarifDurchmarsch);
		prefsEditor.putInt("configAnzLaufende_Rufspiel", anzLaufendeRufspiel);
		prefsEditor.putInt("configAnzLaufende_Wenz", anzLaufendeWenz);
		prefsEditor.putString("configTarifEinheit", tarifEinheit);
		prefsEditor.putString("configLaubBezeichnung", laubBezeichnung);
		prefsEditor.putInt("configTarifLaufende", tarifLaufende);
		prefsEditor.putInt("configTarifStock", tarifStock);
		prefsEditor.putInt("configTarifSolo", tarifSolo);
		prefsEditor.putBoolean("configTableZoom", tableZoomCheck.isChecked());

		prefsEditor.commit();
	}

	/**
	 * Reads prefsFileName into the controls, with a hard-coded default for every key, and ends
	 * with updateAllEnabledStates because setChecked fires none of the click listeners that keep
	 * dependent options enabled or disabled.
	 */
	private void loadConfig() {
		DebugLog.log("readConfig SKOPTIONS LastDebugSteps");
		SharedPreferences skprefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		DebugLog.log("Benutzer ----------------------------------------------------");
		DebugLog.log("Benutzer resdConfig SKOPTIONS");

		spielwahlDebugInfo = skprefs.getString("SpielwahlDebugInfo", "");
		DebugLog.log("SpielwahlDebugInfo readConfig " + spielwahlDebugInfo);

		sprechblasenCheck.setChecked(skprefs.getBoolean("configSprechblasen", true));
		nochmalModiCheck.setChecked(skprefs.getBoolean("configNochmalModi", true));
		augenAnzeigenCheck.setChecked(skprefs.getBoolean("configAugenAnzeigen", false));
		bockBei4NeunerCheck.setChecked(skprefs.getBoolean("configBockBei4Neuner", false));
		stockDopplerCheck.setChecked(skprefs.getBoolean("configStockDoppler", false));
		ausgewogenesMischenCheck.setChecked(skprefs.getBoolean("configAusgewogenesMischen", false));
		durchmarschCheck.setChecked(skprefs.getBoolean("configDurchmarsch", false));
		jubelSoundCheck.setChecked(skprefs.getBoolean("configJubelSound", false));
		selberVerlangenCheck.setChecked(skprefs.getBoolean("configSelberVerlangen", false));
		wasKostetsCheck.setChecked(skprefs.getBoolean("configWasKostets", true));

		int sortOptions = skprefs.getInt("configSort", 2); //default
		sortUnsortiertRadio.setChecked(sortOptions == 0);
		sortNormalRadio.setChecked(sortOptions == 2);

		DebugLog.log("configSort options read " + sortOptions);

		kontoAnzeigenCheck.setChecked(skprefs.getBoolean("configKontoAnzeigen", false));
		kiSpielkommentarButtonCheck.setChecked(skprefs.getBoolean("configKISpielkommentarButtonAnzeige", false));

		// Reads all four photo codes with "" as default; for player 1 an empty result falls back
		// to the key SpielerFotoSharedCode_1, so either key can supply the picture.
		for (int i = 1; i <= spielerCount; i++) {
			spielerFotoCodes[i] = skprefs.getString("SpielerFotoSharedCode" + i, "");
		}
		if (spielerFotoCodes[1].equalsIgnoreCase("")) {
			spielerFotoCodes[1] = skprefs.getString("SpielerFotoSharedCode_1", "");
		}

		setSpielerImage(fotoSpieler1, 1);

		legenCheck.setChecked(skprefs.getBoolean("configLegen", false));
		schussCheck.setChecked(skprefs.getBoolean("configSchiessen", false));

		schussRamschCheck.setChecked(skprefs.getBoolean("configSchiessenRamsch", false));
		schussUebernimmtCheck.setChecked(skprefs.getBoolean("configSchussUebernimmt", false));
		schussPopupCheck.setChecked(skprefs.getBoolean("configSchussAlsPopup", false));

		// The combined key configShowTip, when present, supplies the default for both split tip
		// keys; a stored split key wins over it.
		boolean showTipps = skprefs.getBoolean("configShowTip", false);
		tippSpielCheck.setChecked(skprefs.getBoolean("configShowTippSpiel", showTipps));
		tippKarteCheck.setChecked(skprefs.getBoolean("configShowTippKarte", showTipps));

		vorziehenCheck.setChecked(skprefs.getBoolean("configVorziehen", false));

		soundCheck.setChecked(skprefs.getBoolean("configSound", false));
		soundSpracheCheck.setChecked(skprefs.getBoolean("configSoundSprache", false));
		soundBackgroundCheck.setChecked(skprefs.getBoolean("configSoundBackground", false));

		farbWenzCheck.setChecked(skprefs.getBoolean("configFarbwenz", false));
		bettelCheck.setChecked(skprefs.getBoolean("configBettel", false));
		bettelTrumpfRadio.setChecked(skprefs.getBoolean("configBettelTrumpf", false));
		// The no-trump radio is derived rather than stored, so exactly one Bettel variant is
		// checked after loading.
		bettelOhneTrumpfRadio.setChecked(!bettelTrumpfRadio.isChecked());
		hochzeitCheck.setChecked(skprefs.getBoolean("configHochzeit", false));
		hochzeitImmerAnbietenCheck.setChecked(skprefs.getBoolean("configHochzeitImmerAnbieten", false));
		wenzCheck.setChecked(skprefs.getBoolean("configWenz", false));

		bockRundeCheck.setChecked(skprefs.getBoolean("configBockRunde", false));
		bockRundeBettelCheck.setChecked(skprefs.getBoolean("configBockRunde_Bettel", true));
		kreuzSoloVerlorenCheck.setChecked(skprefs.getBoolean("configKreuzRundeSoloVerloren", false));
		kreuzSoloHerzCheck.setChecked(skprefs.getBoolean("configKreuzRundeSoloHerz", false));
		kreuzSoloCheck.setChecked(skprefs.getBoolean("configKreuzRundeSolo", false));
		kurzesBlattCheck.setChecked(skprefs.getBoolean("configKurzesBlatt", false));

		geierCheck.setChecked(skprefs.getBoolean("configGeier", false));
		sauspielCheck.setChecked(skprefs.getBoolean("configMitSauspiel", true));
		renonceCheck.setChecked(skprefs.getBoolean("configMitRenonce", false));
		renonceAnsagenCheck.setChecked(skprefs.getBoolean("configMitRenonceAnsagen", false));
		farbGeierCheck.setChecked(skprefs.getBoolean("configFarbgeier", false));
		grayDisabledCheck.setChecked(skprefs.getBoolean("configGrayDisabledCards",false));
		stichEinsammelCheck.setChecked(skprefs.getBoolean("configStichEinsammelButton",false));
		spielBestaetigungCheck.setChecked(skprefs.getBoolean("configSpielBestaetigungsDialog",false));

		debugCodeEdit.setText(skprefs.getString("configDebugCode", ""));
		kontoGeaendertEinmalig = skprefs.getBoolean("configKontoNachNeuinstallationEinmaligGeaendert", false);
		spielerNameEdit1.setText(skprefs.getString("configSpielerName1", "Ich"));
		spielerNameEdit2.setText(skprefs.getString("configSpielerName2", "Eugen"));
		spielerNameEdit3.setText(skprefs.getString("configSpielerName3", "Sepp"));
		spielerNameEdit4.setText(skprefs.getString("configSpielerName4", "Konrad"));

		// Each radio is set from an equality test, so an out-of-range stored number leaves the
		// whole group unchecked.
		int blatt = skprefs.getInt("configBlatt", 0);
		blattBayRadio.setChecked(blatt == 0);
		blattFranzRadio.setChecked(blatt == 1);
		blattAltRadio.setChecked(blatt == 2);
		blattFraenkRadio.setChecked(blatt == 3);
		updateBlattColorFilters();

		int bg = skprefs.getInt("configBackground", 0);
		bgBayMarieRadio.setChecked(bg == 0);
		bgBayRadio.setChecked(bg == 1);
		bgHolzRadio.setChecked(bg == 2);
		bgGruenRadio.setChecked(bg == 3);
		bgHolzWideRadio.setChecked(bg == 4);
		bgToonRadio.setChecked(bg == 5);
		fototischRadio.setChecked(bg == 7);

		spieler1Typ = skprefs.getInt("configSpieler1Typ", 0); // 0 = mann
		spieler1TypFoto = skprefs.getInt("configSpieler1TypFoto", 0);
		spieler1Stimme = skprefs.getInt("configSpieler1TypStimme", 2);

		stimmeFrauRadio.setChecked(spieler1Typ == 1);
		stimmeMannRadio.setChecked(spieler1Typ == 0);

		// The string is compared exactly; a stored value other than the three known words checks
		// no radio but is still kept in handyDrehenZulassen and saved back unchanged.
		String drehenZulassen = skprefs.getString("configHandyDrehenZulassen", "Beide");
		handyZulassenRadio.setChecked(drehenZulassen.equals("Beide"));
		handyHochformatRadio.setChecked(drehenZulassen.equals("Hoch"));
		handyQuerformatRadio.setChecked(drehenZulassen.equals("Quer"));
		handyDrehenZulassen = skprefs.getString("configHandyDrehenZulassen", "Beide");

		// Default level is 3 when nothing is stored; the same value is read four times and drives
		// both the radios and the star row.
		levelTop2Radio.setChecked(3==skprefs.getInt("configLevel", 3));
		levelTopRadio.setChecked(2==skprefs.getInt("configLevel", 3));
		levelLowRadio.setChecked(1==skprefs.getInt("configLevel", 3));
		level = skprefs.getInt("configLevel", 3);
		showLevelStars(level);

		int mischen = skprefs.getInt("configMischenStufe", 2);
		mischenStufe1Radio.setChecked(mischen==1);
		mischenStufe2Radio.setChecked(mischen==2);
		mischenStufe3Radio.setChecked(mischen==3);
		mischenStufe4Radio.setChecked(mischen==4);

		// Only 0 and 91 check a radio; any other stored number leaves both unchecked while
		// durchmarschAugen keeps it.
		durchmarschAugen = skprefs.getInt("configDurchmarsch_Augen", 0);
		durchmarschAlleStichRadio.setChecked(durchmarschAugen==0);
		durchmarsch91Radio.setChecked(durchmarschAugen==91);

		alleWeiterAlterMussRadio.setChecked(skprefs.getBoolean("configAlleWeiterAlterMuss", false));
		alleWeiterRamschRadio.setChecked(skprefs.getBoolean("configAlleWeiterRamsch", false));
		alleWeiterAufstockenRadio.setChecked(skprefs.getBoolean("configAlleWeiterAufstocken", false));
		// "Nix" is checked exactly when none of the other three flags was stored as true; the
		// non-short-circuit & gives the same result as && here.
		alleWeiterNixRadio.setChecked(!alleWeiterAlterMussRadio.isChecked()
			& !alleWeiterAufstockenRadio.isChecked()
			& !alleWeiterRamschRadio.isChecked());

		// Seek bar defaults are 5; setting the progress runs progressChangeListener when the value
		// changes, which refreshes the labels.
		geschwindigkeitSeekBar.setProgress(skprefs.getInt("configSpielGeschwindigkeit", 5));
		tischKartenSeekBar.setProgress(skprefs.getInt("configTischKartenGroesse", 5));
		frontKartenSeekBar.setProgress(skprefs.getInt("configFrontKartenGroesse", 5));
		spielAuswahlAnsicht = skprefs.getInt("configSpielAuswahlAnsicht", 0);
		spinnerSpielAuswahlAnsicht.setSelection(spielAuswahlAnsicht);

		// The Rufspiel rate defaults to 10 and in turn is the default for Durchmarsch, Laufende
		// and Stock, so with nothing stored all four are 10 while Solo defaults to 50.
		tarifRufspiel = skprefs.getInt("configTarifRufspiel",10);
		tarifDurchmarsch = skprefs.getInt("configTarifDurchmarsch", tarifRufspiel);
		anzLaufendeRufspiel = skprefs.getInt("configAnzLaufende_Rufspiel", 3);
		anzLaufendeWenz = skprefs.getInt("configAnzLaufende_Wenz", 2);
		// The unit default depends on play history: more than 10 stored games (AnzSpiele) gives
		// "€", otherwise "Pkt.".
		tarifEinheit = skprefs.getString("configTarifEinheit", (skprefs.getInt("AnzSpiele",0) > 10 ? "€" : "Pkt."));
		laubBezeichnung = skprefs.getString("configLaubBezeichnung", "Laub");
		spinnerLaubBezeichnung.setSelection(findSpinnerPositionForText(spinnerLaubBezeichnung, laubBezeichnung));
		tarifLaufende = skprefs.getInt("configTarifLaufende", tarifRufspiel);
		tarifStock = skprefs.getInt("configTarifStock", tarifRufspiel);
		tarifSolo = skprefs.getInt("configTarifSolo", 50);
		spinnerRufspiel.setSelection(findSpinnerPositionForValue(spinnerRufspiel, tarifRufspiel));
		spinnerDurchmarsch.setSelection(findSpinnerPositionForValue(spinnerDurchmarsch, tarifDurchmarsch));
		spinnerLaufendeRufspiel.setSelection(findSpinnerPositionForValue(spinnerLaufendeRufspiel, anzLaufendeRufspiel));
		spinnerLaufendeWenz.setSelection(findSpinnerPositionForValue(spinnerLaufendeWenz, anzLaufendeWenz));
		spinnerTarifEinheit.setSelection(findSpinnerPositionForText(spinnerTarifEinheit, tarifEinheit));
		spinnerLaufende.setSelection(findSpinnerPositionForValue(spinnerLaufende, tarifLaufende));
		spinnerStock.setSelection(findSpinnerPositionForValue(spinnerStock, tarifStock));
		spinnerSolo.setSelection(findSpinnerPositionForValue(spinnerSolo, tarifSolo));

		tableZoomCheck.setChecked(skprefs.getBoolean("configTableZoom", false));
		updateAllEnabledStates();
    }

	/**
	 * Converts the selected entry's text to cents through parseCentValue, for example "0,20 €" to
	 * 20.
	 */
	private int getSpinnerValue(Spinner spinner) {
		return parseCentValue(String.valueOf(spinner.getSelectedItem()));
	}

	/**
	 * Scans every entry and keeps the last one whose parsed value equals the given cents; with no
	 * match it returns 0, the first entry. Example: entries "0,10 €", "0,20 €" and value 20 give
	 * 1. Parsing every entry means one non-numeric entry throws.
	 */
	private int findSpinnerPositionForValue(Spinner spinner, int value) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			if (parseCentValue(String.valueOf(spinner.getItemAtPosition(i))) == value) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Same scan by exact text; the last equal entry wins and 0 is returned when none matches, so
	 * an unknown stored unit shows the first entry.
	 */
	private int findSpinnerPositionForText(Spinner spinner, String value) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			if (String.valueOf(spinner.getItemAtPosition(i)).equals(value)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Strips the comma, "ct" and "€" and parses the rest as an integer, so "0,50 €" gives 50 and
	 * "1,00 €" gives 100. Spaces around the number are trimmed; any other character in a spinner
	 * entry throws NumberFormatException.
	 */
	private int parseCentValue(String value) {
		return Integer.parseInt(value.replace(",", "").replace("ct", "").replace("€", "").trim());
	}

	/**
	 * Saving on pause covers every way of leaving, including the finish calls in the button
	 * handlers, since finish leads to onPause; saveConfig commits synchronously before the
	 * superclass call.
	 */
	@Override
	protected void onPause() {
		Log.d("Debug", "onPause Einstellungen");
		saveConfig();
		super.onPause();
	}

}
