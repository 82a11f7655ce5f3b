/*
 * Exercises the screens that read and write a named SharedPreferences file. Each test seeds the
 * file through prefs, opens the page with that file name in its intent, acts through clicks and
 * dialogs, then reads either the views or the file again. The settings and player-detail pages are
 * checked after pause, because the asserts there expect the values in the file only after pausing.
 * Confirmation dialogs go through answer. Photo tests chain pages: a page starts the gallery for a
 * result, and saveInGallery opens that gallery from the started intent, saves, and returns the
 * stored code to the page.
 */
package de.drararia.schafkopfamstammtischlib;

import static de.drararia.schafkopfamstammtischlib.DialogScreensTest.drawableRes;
import static de.drararia.schafkopfamstammtischlib.DialogScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.speaker.SeatOrder;
import app.speaker.SpeakerImages;

import schafkopf.am.stammtisch.frei.R;

/** Statistics, settings, photo gallery and player details: the screens that read and write a profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Reads and writes the same private preferences file the pages use, so values seeded here are
     * what the page loads and values saved there are visible here.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Picks the button by label: "Ja" is the positive button and anything else the negative one.
     * The label check makes a wrong guess fail loudly instead of clicking the other button.
     */
    static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int which = button.equals("Ja") ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE;
        assertEquals(button, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // Runs the main looper so work the click posted, such as finishing the page, has happened
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void statisticsShowTheProfileAndEachResetAsksFirst() {
        // Seeds the profile the table uses for the active profile. The statistics page reads it
        // from there, not from the intent, which only carries the currency unit.
        prefs(MainSchafkopfActivity.tableName(MainSchafkopfActivity.activeProfile)).edit().putInt("STATISTIKGewonnenSolo", 2)
                .putInt("STATISTIKVerlohrenSolo", 1).putInt("STATISTIKAnzSpiele", 7).putString("STATISTIKBestSpiel_SpielName", "Wenz Tout")
                .putInt("STATISTIKBestSpiel_Betrag", 360).putInt("STATISTIKBestSpiel_K1", 3).commit();
        Intent unit = new Intent().putExtra("configTarifEinheit", "€");
        showroomActivity stats = open(showroomActivity.class, unit);
        // Solo shows won over played: 2 won plus 1 lost gives "2/3". The bar holds 2 * 100 / 3 =
        // 66 in integer division, and Wenz with no games has its bar hidden.
        assertEquals("Solo: 2/3", ((TextView) stats.findViewById(R.id.textView_S)).getText().toString());
        assertEquals(66, ((ProgressBar) stats.findViewById(R.id.progressBarSolo)).getProgress());
        assertEquals(View.GONE, stats.findViewById(R.id.progressBarWenz).getVisibility());
        assertEquals("7", ((TextView) stats.findViewById(R.id.textViewAnzahlEigeneSpiele)).getText().toString());
        assertEquals("Wenz Tout", ((TextView) stats.findViewById(R.id.textViewBestSpiel)).getText().toString());
        // The stored best amount is in cents: 360 becomes "3,60 €" with the unit from the intent.
        // Only K1 was seeded, so the later card slots such as K7 stay gone.
        assertEquals("3,60 €", ((TextView) stats.findViewById(R.id.textViewBestBetrag)).getText().toString());
        assertEquals(R.drawable.k3, drawableRes(stats.findViewById(R.id.ImageViewK1)));
        assertEquals(View.GONE, stats.findViewById(R.id.ImageViewK7).getVisibility());
        assertEquals("Spielstand aller Spieler auf 10€ (Spielgeld) zurücksetzen.",
                ((TextView) stats.findViewById(R.id.textResetSpielstand)).getText().toString());

        // "Nein" must leave the page open with nothing answered. Each "Ja" below finishes it with
        // the button's position as its code, 1 to 3.
        Views.find(stats, TextView.class, "Statistik zurücksetzen").performClick();
        answer("Nein");
        assertFalse(stats.isFinishing());
        String[] buttons = {"Spielstand zurücksetzen", "Statistik zurücksetzen", "Bestes Spiel zurücksetzen"};
        for (int code = 1; code <= 3; code++) {
            stats = open(showroomActivity.class, unit);
            Views.find(stats, TextView.class, buttons[code - 1]).performClick();
            answer("Ja");
            assertTrue(stats.isFinishing());
            assertEquals(code, shadowOf(stats).getResultCode());
        }
    }

    /**
     * Sets the page fully up with the preferences file named in its intent, so each test gets its
     * own file and tests don't share settings.
     */
    private static ActivityController<SKOptionsActivity> options(String file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SKOptionsActivity.class).putExtra("SharedPreferencesFileNameCurrentUser", file);
        return Robolectric.buildActivity(SKOptionsActivity.class, intent).setup();
    }

    @Test
    public void settingsLoadSaveAndSwitchTheirDependentOptions() {
        // Seeds sound on, sheet 1, level 2 and a 100-cent solo tariff. Every assert below is
        // measured against these starting values.
        prefs("optionen").edit().putBoolean("configSound", true).putInt("configBlatt", 1).putInt("configLevel", 2)
                .putInt("configTarifSolo", 100).putString("configSpielerName2", "Eugen").putInt("configBackground", 0).commit();
        ActivityController<SKOptionsActivity> controller = options("optionen");
        SKOptionsActivity page = controller.get();
        CheckBox sound = page.findViewById(R.id.checkBox_optionPage_Sound);
        assertTrue(sound.isChecked());
        assertTrue(page.findViewById(R.id.checkBox_optionPage_SoundSprache).isEnabled());
        // Turning sound off disables the speech option that depends on it. Ticking Hochzeit
        // enables the always-offer option that was disabled before.
        sound.performClick();
        assertFalse(page.findViewById(R.id.checkBox_optionPage_SoundSprache).isEnabled());
        assertFalse(page.findViewById(R.id.checkBox_optionPage_HochzeitImmerAnbieten).isEnabled());
        page.findViewById(R.id.checkBox_optionPage_Hochzeit).performClick();
        assertTrue(page.findViewById(R.id.checkBox_optionPage_HochzeitImmerAnbieten).isEnabled());

        // Sheet 1 loads with the fra pictures plain and the bay ones greyed. A tap on bay2 swaps
        // them, which saves as configBlatt 0 below.
        assertNull(((ImageView) page.findViewById(R.id.ImageView_fra1)).getColorFilter());
        assertNotNull(((ImageView) page.findViewById(R.id.ImageView_bay1)).getColorFilter());
        page.findViewById(R.id.ImageView_bay2).performClick();
        assertNull(((ImageView) page.findViewById(R.id.ImageView_bay1)).getColorFilter());
        assertNotNull(((ImageView) page.findViewById(R.id.ImageView_fra1)).getColorFilter());

        assertEquals(R.drawable.star, drawableRes(page.findViewById(R.id.ImageView_star21)));
        // Level 2 had lit star21. The low button lights only the first row, and the spinner shows
        // the seeded 100 cents as "1,00€".
        page.findViewById(R.id.RadioButton_optionPage_LevelLow).performClick();
        assertEquals(R.drawable.star, drawableRes(page.findViewById(R.id.ImageView_star11)));
        assertEquals(R.drawable.star_bw2, drawableRes(page.findViewById(R.id.ImageView_star21)));
        assertEquals("1,00€", ((Spinner) page.findViewById(R.id.spinnerSolo)).getSelectedItem());

        ((EditText) page.findViewById(R.id.editText_optionPage_spielername)).setText("Vroni");
        // Pausing writes the page back to the file. configTarifRufspiel was never seeded, so the
        // 10 read back is what the page saves on its own.
        controller.pause();
        SharedPreferences saved = prefs("optionen");
        assertEquals("Vroni", saved.getString("configSpielerName1", null));
        assertEquals("Marie", saved.getString("configSpielerName2", null)); // the Bay-Marie table renames Eugen
        assertFalse(saved.getBoolean("configSound", true));
        assertEquals(1, saved.getInt("configLevel", 0));
        assertEquals(0, saved.getInt("configBlatt", -1));
        assertEquals(100, saved.getInt("configTarifSolo", 0));
        assertEquals(10, saved.getInt("configTarifRufspiel", 0));
    }

    @Test
    public void debugCodeKontoWritesTheBalancesOnceAfterConfirming() {
        // The confirmation shows player 1's balance under the name in PlayerNames, so the name is
        // set before the page opens.
        PlayerNames.playerNames[1] = "Ich";
        SKOptionsActivity page = options("konto").get();
        EditText code = page.findViewById(R.id.editText_optionPage_DebugCode);
        // The first "konto" only fills the entry template. The second press parses it, and
        // "Mitte:5" without a space still reads as 500 cents.
        code.setText("konto");
        Views.find(page, TextView.class, "Code übernehmen").performClick();
        assertEquals("Selbst:\nLinks:\nMitte:\n____________\n(Rechts wird berechnet)", code.getText().toString());

        code.setText("Selbst: 12,50\nLinks: 10\nMitte:5\n____________\n(Rechts wird berechnet)");
        Views.find(page, TextView.class, "Code übernehmen").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog lists each balance in euros before anything is written, and a "Ja" stores
        // them.
        assertTrue(message, message.startsWith("Ich: 12,50 €\n"));
        assertTrue(message, message.contains(": 12,50 €\n\nEingabe richtig?"));
        answer("Ja");
        SharedPreferences saved = prefs("konto");
        // Amounts are stored in cents, and the right player is derived. The expected 1250 for
        // konto4 matches 4000 - (1250 + 1000 + 500), the four balances still summing to four times
        // the 1000 reset value.
        assertEquals(1250, saved.getInt("konto1", 0));
        assertEquals(1000, saved.getInt("konto2", 0));
        assertEquals(500, saved.getInt("konto3", 0));
        assertEquals(1250, saved.getInt("konto4", 0));
        assertEquals("Spielerguthaben (Spielgeld) erfolgreich übernommen.", code.getText().toString());

        // After one confirmed entry, further presses change nothing: konto1 keeps 1250 and no new
        // dialog appears.
        code.setText("Selbst: 1\nLinks: 1\nMitte: 1\n____________");
        Views.find(page, TextView.class, "Code übernehmen").performClick();
        assertEquals(dialog, ShadowDialog.getLatestDialog()); // asked no more
        assertEquals(1250, prefs("konto").getInt("konto1", 0));
    }

    @Test
    public void settingsPageButtonsAnswerTheirCodes() {
        // Labels and codes pair by position. Each one needs a fresh page because every one of
        // these buttons finishes it, while Startseite instead starts the start page.
        String[] labels = {"Shop", "Kaufdialog", "Start mit Werbung", "Datenschutz", "Alle Apps", "Homepage"};
        int[] codes = {1006, 421, 1036, 1037, 1038, 1039};
        for (int n = 0; n < labels.length; n++) {
            SKOptionsActivity page = options("seiten").get();
            Views.find(page, TextView.class, labels[n]).performClick();
            assertEquals(codes[n], shadowOf(page).getResultCode());
        }
        SKOptionsActivity page = options("seiten").get();
        Views.find(page, TextView.class, "Startseite").performClick();
        assertEquals(startseiteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static FotoGalerieActivity gallery(Intent started) {
        return Robolectric.buildActivity(FotoGalerieActivity.class, started).setup().get();
    }

    @Test
    public void galleryShowsTurnsPicksAndSavesThePhoto() {
        // Fixes the speaker variant so the default photo is kai_foto. An empty
        // selectedSpielerImage falls back to that picture.
        SpeakerImages.speakerVariant = 0;
        FotoGalerieActivity photo = gallery(new Intent(RuntimeEnvironment.getApplication(), FotoGalerieActivity.class)
                .putExtra("SharedPreferencesName", "galerie").putExtra("selectedSpielerImage", ""));
        ImageView target = photo.findViewById(R.id.targetimage);
        assertEquals(R.drawable.kai_foto, drawableRes(target));

        // Comic opens the avatar list for a result. Answering with code 2 shows avatar2, so the
        // result code picks the avatar.
        Views.find(photo, TextView.class, "Comic").performClick();
        Intent comic = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(AuswahlListeActivity.class.getName(), comic.getComponent().getClassName());
        shadowOf(photo).receiveResult(comic, 2, null);
        assertEquals(R.drawable.avatar2, drawableRes(target));

        // Drehen replaces the drawable with a turned one. A quarter turn puts the old width into
        // the new height, which the assert checks.
        int width = target.getDrawable().getIntrinsicWidth();
        Views.find(photo, TextView.class, "Drehen").performClick();
        assertNotEquals(R.drawable.avatar2, drawableRes(target));
        assertEquals(width, target.getDrawable().getIntrinsicHeight());

        // Speichern answers RESULT_OK and stores a non-empty code under galleryFotoKey in the file
        // named by the intent.
        Views.find(photo, TextView.class, "Speichern").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String code = prefs("galerie").getString(FotoGalerieActivity.galleryFotoKey, "");
        assertFalse(code.isEmpty());

        // Handing that code back as selectedSpielerImage makes the gallery rebuild a bitmap from
        // it instead of showing a resource.
        photo = gallery(new Intent(RuntimeEnvironment.getApplication(), FotoGalerieActivity.class)
                .putExtra("SharedPreferencesName", "galerie").putExtra("selectedSpielerImage", code));
        assertTrue(((ImageView) photo.findViewById(R.id.targetimage)).getDrawable() instanceof BitmapDrawable);
        assertNotEquals(R.drawable.kai_foto, drawableRes(photo.findViewById(R.id.targetimage)));
    }

    // Opens the gallery the page started, saves its photo and hands the answer back.
    private static String saveInGallery(Activity page, int requestCode) {
        // Uses the intent the page itself started, so the gallery writes to the preferences file
        // that page chose.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        FotoGalerieActivity photo = gallery(started);
        Views.find(photo, TextView.class, "Speichern").performClick();
        // Returns the gallery's own result code to the page, so the page reacts as it would to a
        // real save.
        shadowOf(page).receiveResult(started, shadowOf(photo).getResultCode(), null);
        return prefs(started.getStringExtra("SharedPreferencesName")).getString(FotoGalerieActivity.galleryFotoKey, "");
    }

    @Test
    public void settingsAndPlayerDetailsShowTheSavedPhoto() {
        // The settings photo for player 1 opens the gallery. After the save the picture changes at
        // once, but the code reaches configuration only on pause, under SpielerFotoSharedCode1.
        ActivityController<SKOptionsActivity> settings = options("fotos");
        ImageView foto = settings.get().findViewById(R.id.imageView_FotoSpieler1);
        foto.performClick();
        String code = saveInGallery(settings.get(), 727);
        assertNotEquals(R.drawable.kai_foto, drawableRes(foto));
        settings.pause();
        assertEquals(code, prefs("fotos").getString("SpielerFotoSharedCode1", null));

        // The detail page gets its seat and file name from the intent. The photo saved there lands
        // under SpielerFotoSharedCode2 once the page is left and paused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpielerdetailActivity.class)
                .putExtra("selectedSpielerNr", 2).putExtra("ConfigSharedPreferencesName", "fotos");
        ActivityController<SpielerdetailActivity> details = Robolectric.buildActivity(SpielerdetailActivity.class, intent).setup();
        ImageView detailFoto = details.get().findViewById(R.id.imageView_FotoSpieler);
        detailFoto.performClick();
        String detailCode = saveInGallery(details.get(), 72);
        assertNotEquals(R.drawable.marie_foto, drawableRes(detailFoto));
        Views.find(details.get(), TextView.class, "Zurück").performClick();
        details.pause();
        assertEquals(detailCode, prefs("fotos").getString("SpielerFotoSharedCode2", null));
        // Rebuilding the page from the same intent shows the saved photo, not marie_foto, so the
        // photo is read back from the file.
        details = Robolectric.buildActivity(SpielerdetailActivity.class, intent).setup();
        assertNotEquals(R.drawable.marie_foto, drawableRes(details.get().findViewById(R.id.imageView_FotoSpieler)));
    }

    @Test
    public void playerDetailsLoadAndSaveTheSeatAndPlayTheChosenVoice() {
        // Seeds the seat-3 names and a stored voice. The page shows the photo name in its field,
        // and the stored voice 4 appears at spinner position 2.
        prefs("spieler").edit().putString("configSpielerName3", "Sepp").putString("configFotoSpielerName3", "Seppi")
                .putInt("configSpielerStimme3", 4).commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Media items report 500 ms, so a voice that was started is still STARTED when checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpielerdetailActivity.class)
                .putExtra("selectedSpielerNr", 3).putExtra("ConfigSharedPreferencesName", "spieler");
        ActivityController<SpielerdetailActivity> controller = Robolectric.buildActivity(SpielerdetailActivity.class, intent).setup();
        SpielerdetailActivity details = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("Seppi", ((EditText) details.findViewById(R.id.editText_spielername)).getText().toString());
        Spinner voice = details.findViewById(R.id.spinnerStimme);
        assertEquals(2, voice.getSelectedItemPosition());
        assertEquals(R.drawable.sepp_foto, drawableRes(details.findViewById(R.id.imageView_FotoSpieler)));
        // Runs the looper one second ahead before the voice changes, so the last player in the
        // list belongs to the new selection.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // Choosing position 3 plays the s6spiele sound at once.
        voice.setSelection(3);
        ShadowLooper.idleMainLooper();
        ShadowMediaPlayer played = players.get(players.size() - 1);
        assertEquals(details.getResources().getIdentifier("s6spiele", "raw", details.getPackageName()), played.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());

        ((EditText) details.findViewById(R.id.editText_spielername)).setText("Sepp  der\nAlte");
        // The name is saved on pause with runs of spaces reduced to one and line breaks dropped,
        // and the voice is saved as SeatOrder.order at the chosen position.
        controller.pause();
        assertEquals("Sepp derAlte", prefs("spieler").getString("configFotoSpielerName3", null));
        assertEquals(SeatOrder.order[3], prefs("spieler").getInt("configSpielerStimme3", 0));
    }
}
