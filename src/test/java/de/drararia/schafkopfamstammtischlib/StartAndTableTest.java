/*
 * Runs the start page, the table and their follow-up pages together through Robolectric. Pages
 * started for a result are opened by answer from the started intent, clicked by label, and their
 * code and intent are handed back to the starting page. Most steps wait on the main looper through
 * idle, because billing setup, dialogs and sounds finish there after a delay. Several tests seed
 * the profile file the table reads, and the table helper forces profile 0 first, so the seeded
 * values and the table share one file.
 */
package de.drararia.schafkopfamstammtischlib;

import static de.drararia.schafkopfamstammtischlib.ProfileScreensTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adrequest.AdRequestBuilder;
import app.ads.AppOpenLoader;
import app.consent.FormError;

import de.drararia.schafkopfamstammtischlib.billing.BillingDialogActivity;
import de.drararia.schafkopfamstammtischlib.billing.BillingManager;

import schafkopf.am.stammtisch.frei.R;

/** The start page, the table and the answers the table acts on; billing, consent and ads through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartAndTableTest {

    /**
     * Runs every task due within the given time on the main looper and moves the shadow clock
     * forward by it.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    // Opens what the page started for a result, lets a person click the label, and hands the answer back.
    private static Activity answer(Activity page, String label) {
        // Takes the most recent start-for-result and builds whatever activity class it names, so
        // one helper serves every dialog page.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity next = Robolectric.buildActivity(classOf(started), started).setup().get();
        Views.find(next, TextView.class, label).performClick();
        // Passes the result code and intent of the opened page back, so the starting page runs its
        // result handling.
        shadowOf(page).receiveResult(started, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherReachesTheTableThroughConsentAndTheStartDialog() {
        startseiteActivity start = Robolectric.buildActivity(startseiteActivity.class).setup().get();
        // Waits 600 ms for the start page's delayed setup, after which the shared billing instance
        // exists.
        idle(600);
        assertTrue(BillingManager.billing != null);
        // Continuing with ads starts the table and finishes the start page.
        answer(start, "Weiter mit Werbung");
        assertEquals(MainSchafkopfActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        start = Robolectric.buildActivity(startseiteActivity.class).setup().get();
        // Choosing ad-free play starts both the table and the shop with DialogType "Neukunde", and
        // the shop is popped first.
        answer(start, "Werbefrei spielen");
        Intent shop = shadowOf(start).getNextStartedActivity(); // the last one started, above the table
        assertEquals(BillingDialogActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("Neukunde", shop.getStringExtra("DialogType"));
        assertEquals(MainSchafkopfActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentRequestAndAppOpenAdAnswerThroughTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FormError> consent = new ArrayList<>();
        // Each request answers its callback once, with null when no error happened. The list keeps
        // each answer in order, so the second request's answer sits at index 1.
        ConsentManager.getInstance(activity).requestConsent(activity, consent::add);
        assertEquals(1, consent.size());
        assertNull(consent.get(0));
        assertTrue(ConsentManager.getInstance(activity).canRequestAds()); // the test host counts as a test device
        assertFalse(ConsentManager.getInstance(activity).isConsentRequired());
        // Clears the stored consent state of the shared manager, so the next request starts over.
        ConsentManager.getInstance(activity).reset();
        ShadowBuild.setFingerprint("vendor/phone/release"); // a phone needs the consent form
        ConsentManager.getInstance(activity).requestConsent(activity, consent::add);
        assertEquals(2, consent.size());
        assertNull(consent.get(1)); // the form was shown and dismissed
        assertTrue(ConsentManager.getInstance(activity).isConsentRequired());
        assertFalse(ConsentManager.getInstance(activity).canRequestAds());
        // The page is finished before create, so the consent request it makes while being created
        // fails. It then starts a page for a result with isLoadError true.
        ActivityController<startseiteActivity> leaving = Robolectric.buildActivity(startseiteActivity.class);
        leaving.get().finish(); // the form can't show on a finishing page: the request answers with an error
        leaving.create();
        assertTrue(shadowOf(leaving.get()).getNextStartedActivityForResult().intent.getBooleanExtra("isLoadError", false));

        List<String> ads = new ArrayList<>();
        AppOpenLoader.LoadCallback callback = new AppOpenLoader.LoadCallback() {
            public void onAdLoaded(AppOpenLoader ad) { ads.add("loaded"); }
            public void onAdFailedToLoad(String error) { ads.add(error); }
        };
        // The load answers only through the callback. After the looper runs, the single answer is
        // a no-fill error that names the ad unit.
        AppOpenLoader.load(activity, "app-open-startseite", new AdRequestBuilder(), 1, callback);
        assertTrue(ads.isEmpty()); // the load runs later, on the main looper
        idle(0);
        assertEquals(1, ads.size());
        assertTrue(ads.get(0), ads.get(0).startsWith("No fill for app-open-startseite"));
        AppOpenLoader.load(activity, "", new AdRequestBuilder(), 1, callback); // refused: reported, no answer
        idle(0);
        assertEquals(1, ads.size());
    }

    /**
     * Forces profile 0 before building the table, so it reads the file seeded under tableName(0).
     */
    private static MainSchafkopfActivity table() {
        MainSchafkopfActivity.activeProfile = 0;
        return Robolectric.buildActivity(MainSchafkopfActivity.class).setup().get();
    }

    @Test
    public void tableShowsTheProfileAndAMenuAnswerOpensItsPage() {
        // The table shows the photo name over the plain name, shows 1450 cents as "14,50 Pkt."
        // while no unit applies yet, and reads AnzSpiele into gameCount.
        prefs(MainSchafkopfActivity.tableName(0)).edit().putString("configSpielerName2", "Eugen").putString("configFotoSpielerName2", "Vroni")
                .putInt("konto1", 1450).putInt("konto3", 550).putInt("AnzSpiele", 4).commit();
        MainSchafkopfActivity table = table();
        assertEquals("Vroni", ((TextView) table.findViewById(R.id.textViewName2)).getText().toString());
        assertEquals("14,50 Pkt.", ((TextView) table.findViewById(R.id.textViewKonto1)).getText().toString());
        assertEquals(4, MainSchafkopfActivity.gameCount);
        // Each answer takes the most recently started page, so the welcome dialog is answered
        // before the menu it leads to.
        answer(table, "Menü"); // the welcome dialog opens the menu
        answer(table, "Bestenliste");
        Intent ranking = shadowOf(table).getNextStartedActivityForResult().intent;
        assertEquals(PlatzierungActivity.class.getName(), ranking.getComponent().getClassName());
        // Checks only the slots the asserts need: "Ich" at name index 1, the seeded 550 at account
        // index 4, and player 1 at place 1.
        assertEquals("Ich", ranking.getStringArrayExtra("PlatzName")[1]);
        assertEquals(550, ranking.getIntArrayExtra("PlatzKonto")[4]);
        assertEquals(1, ranking.getIntExtra("PlatzSpieler1", 0));

        table.onClickMenu(null);
        answer(table, "Einstellungen");
        Intent settings = shadowOf(table).getNextStartedActivityForResult().intent;
        assertEquals(SKOptionsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(MainSchafkopfActivity.tableName(0), settings.getStringExtra("SharedPreferencesFileNameCurrentUser"));
        prefs(MainSchafkopfActivity.tableName(0)).edit().putInt("AnzSpiele", 12).commit(); // no unit saved yet: € after 10 games
        // Code 1036 makes the table reload the profile. With 12 games and no stored unit it now
        // shows "14,50 €", and it starts the start dialog marked as coming from the settings.
        shadowOf(table).receiveResult(settings, 1036, null);
        assertEquals("14,50 €", ((TextView) table.findViewById(R.id.textViewKonto1)).getText().toString());
        Intent startDialog = shadowOf(table).getNextStartedActivityForResult().intent;
        assertTrue(startDialog.getBooleanExtra("isEinstellungen", false));

        ((View) table.findViewById(R.id.textViewName3).getParent()).performClick();
        Intent seat = shadowOf(table).getNextStartedActivityForResult().intent;
        assertEquals(3, seat.getIntExtra("selectedSpielerNr", 0));
        Activity detail = Robolectric.buildActivity(SpielerdetailActivity.class, seat).setup().get();
        assertEquals("Sepp", ((TextView) detail.findViewById(R.id.editText_spielername)).getText().toString()); // the name the table shows
    }

    @Test
    public void statisticsResetsResetTheStoredCounters() {
        SharedPreferences stored = prefs(MainSchafkopfActivity.tableName(0));
        stored.edit().putInt("konto1", 50).putInt("konto4", 3000).putInt("STATISTIKGewonnenWenz", 3).putInt("STATISTIKAnzSpiele", 9)
                .putString("STATISTIKBestSpiel_SpielName", "Solo").putInt("STATISTIKBestSpiel_K1", 5).commit();
        MainSchafkopfActivity table = table();
        String[] resets = {"Spielstand zurücksetzen", "Statistik zurücksetzen", "Bestes Spiel zurücksetzen"};
        // Discards the welcome dialog, so the next started page is the menu.
        shadowOf(table).getNextStartedActivityForResult(); // the welcome dialog
        // Each pass goes menu, Statistik, statistics page, reset button, "Ja", and feeds the
        // page's code back to the table, which does the reset.
        for (String reset : resets) {
            table.onClickMenu(null);
            answer(table, "Statistik");
            Intent stats = shadowOf(table).getNextStartedActivityForResult().intent;
            Activity page = Robolectric.buildActivity(showroomActivity.class, stats).setup().get();
            Views.find(page, TextView.class, reset).performClick();
            ProfileScreensTest.answer("Ja");
            shadowOf(table).receiveResult(stats, shadowOf(page).getResultCode(), null);
        }
        // The game-state reset puts every balance at 1000 cents. The statistics reset zeroes the
        // counters, and the best-game reset removes its keys altogether.
        assertEquals(1000, stored.getInt("konto1", 0));
        assertEquals(1000, stored.getInt("konto4", 0));
        assertEquals(0, stored.getInt("STATISTIKGewonnenWenz", -1));
        assertEquals(0, stored.getInt("STATISTIKAnzSpiele", -1));
        assertFalse(stored.contains("STATISTIKBestSpiel_SpielName"));
        assertFalse(stored.contains("STATISTIKBestSpiel_K1"));
        // No game count is stored, so the table shows the 1000 cents as points.
        assertEquals("10,00 Pkt.", ((TextView) table.findViewById(R.id.textViewKonto1)).getText().toString());
    }

    /**
     * Opens the shop with the given dialog type and waits 2100 ms, so the store's prices and
     * purchases are loaded before the asserts.
     */
    private static BillingDialogActivity shop(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingDialogActivity.class).putExtra("DialogType", type);
        BillingDialogActivity dialog = Robolectric.buildActivity(BillingDialogActivity.class, intent).setup().get();
        idle(2100);
        return dialog;
    }

    @Test
    public void purchaseDialogShowsTheStorePricesAndStaysUnpaidOrShowsATestPurchase() {
        // Billing is set up on its own host activity and given time, so the shop finds it ready.
        BillingManager.initBilling(RuntimeEnvironment.getApplication(), Robolectric.buildActivity(Activity.class).setup().get());
        idle(600);
        BillingDialogActivity dialog = shop("Neukunde");
        TextView month = dialog.findViewById(R.id.button_purchase_month);
        assertEquals("Willkommen", ((TextView) dialog.findViewById(R.id.textViewInAppDialogTitle)).getText().toString());
        assertEquals("Ein Monat werbefrei 1,99 €", month.getText().toString());
        assertEquals("Ein Jahr werbefrei 14,99 €", ((TextView) dialog.findViewById(R.id.button_purchase_year)).getText().toString());
        assertEquals(View.VISIBLE, month.getVisibility());
        // A month purchase that ends as USER_CANCELED leaves no purchase and puts that code in the
        // status text.
        month.performClick();
        idle(2100);
        assertFalse(BillingManager.hasAnyPurchase());
        assertTrue(BillingManager.statusText.contains("USER_CANCELED"));

        // With a one-time month purchase present, the shop switches to the overview and hides the
        // month button. The purchase time 0L is what the start text shows.
        a_2.addTestPurchase(new Purchase("einmalabomon", 0L, false));
        try {
            dialog = shop("Neukunde");
            assertTrue(BillingManager.hasOneTimePurchase());
            assertEquals("Übersicht", ((TextView) dialog.findViewById(R.id.textViewInAppDialogTitle)).getText().toString());
            assertEquals("Sie spielen werbefrei.", ((TextView) dialog.findViewById(R.id.textViewDialogTypeComment)).getText().toString());
            assertEquals("Ein Monat werbefrei Start: 01.01.70\nLäuft zum Ende des Zeitraums aus.",
                    ((TextView) dialog.findViewById(R.id.commentview)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.button_purchase_month).getVisibility());
        } finally {
            // Removing the test purchase and refreshing must run even after a failed assert, or
            // later tests would still see an ad-free player.
            a_2.removeTestPurchases();
            BillingManager.refreshPurchases();
        }
        assertFalse(BillingManager.hasAnyPurchase());
    }

    @Test
    public void soundSequencePlaysItsSoundsOneAfterAnother() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each sound reports 300 ms, so the timing of the next start can be checked while the one
        // before it still runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainSchafkopfActivity table = table();
        int[] sounds = {R.raw.s1spiele, R.raw.s2spiele, R.raw.s3spiele, R.raw.s4spiele};
        // The first sound starts after 100 ms. Each later one is checked 250 ms after the one
        // before it, and exactly four players exist at the end.
        new SoundSequenceTimer(table, 100, 100, sounds[0], sounds[1], sounds[2], sounds[3]).start();
        idle(100);
        for (int n = 0; n < 4; n++) {
            assertEquals(n + 1, players.size());
            assertEquals(sounds[n], players.get(n).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(n).getState());
            idle(250); // each next sound starts 50 ms before the one before it ends
        }
        assertEquals(4, players.size());

        // A 0 in second place stops the chain after the first sound. idle(2000) would be long
        // enough for all four, so a total of 5 players proves the stop.
        new SoundSequenceTimer(table, 100, 100, sounds[0], 0, sounds[2], sounds[3]).start();
        idle(2000);
        assertEquals(5, players.size()); // a missing sound ends the chain
    }
}
