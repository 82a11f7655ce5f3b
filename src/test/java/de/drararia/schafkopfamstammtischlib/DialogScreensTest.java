/*
 * Opens each small dialog screen from an Intent through Robolectric, the way the table would. It
 * then reads the screen's views, clicks by visible label and checks the result code and whether
 * the screen finishes. Screens that read static state, such as MainSchafkopfActivity's fields or
 * SpeakerImages.photoSet, get it set before opening, since they read it while being set up.
 * Several tests reuse one extras Intent, and putExtra changes it in place, so each later open sees
 * every earlier change.
 */
package de.drararia.schafkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.speaker.SpeakerImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schafkopf.am.stammtisch.frei.R;

/** The small dialog screens, each opened from its Intent as the table opens it. */
@RunWith(RobolectricTestRunner.class)
public class DialogScreensTest {

    /**
     * setup() runs the screen through create, start and resume, so its views exist and listeners
     * are attached when this returns; null extras open it with none.
     */
    static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int drawableRes(ImageView view) {
        // The shadow remembers which resource a drawable was made from, so images compare directly
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nochmalOffersReplayAndCardSwaps() {
        Intent extras = new Intent().putExtra("DisplayFaktor", 1.0).putExtra("SpielerName2", "Eugen")
                .putExtra("SpielerName3", "Sepp").putExtra("SpielerName4", "Konrad");
        Dialog_Nochmal_Activity dialog = open(Dialog_Nochmal_Activity.class, extras);
        // Entry 3 names player 3 from SpielerName3, and clicking it answers with that player
        // number.
        assertEquals("Karten tauschen mit: Sepp", ((TextView) dialog.findViewById(R.id.textViewEintrag3)).getText().toString());
        assertEquals(R.drawable.stapel, drawableRes(dialog.findViewById(R.id.imageViewEintrag1)));
        Views.find(dialog, TextView.class, "Karten tauschen mit: Sepp").performClick();
        assertEquals(3, shadowOf(dialog).getResultCode());

        // A new dialog each time, since the first one has already set its result.
        dialog = open(Dialog_Nochmal_Activity.class, extras);
        Views.find(dialog, TextView.class, "Zurück").performClick();
        assertTrue(dialog.isFinishing());
        // Zurück ends the dialog with result 0, the value of RESULT_CANCELED.
        assertEquals(0, shadowOf(dialog).getResultCode());
    }

    @Test
    public void okDialogHidesEmptySecondButtonAndAnswersEachButton() {
        Intent extras = new Intent().putExtra("DisplayFaktor", 1.0).putExtra("Title", "Hinweis").putExtra("Text", "Bitte wählen")
                .putExtra("Button1Text", "Ja").putExtra("Button2Text", "");
        Dialog_Ok dialog = open(Dialog_Ok.class, extras);
        // An empty Button2Text hides the whole second button row as GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.button2Layout).getVisibility());
        Views.find(dialog, TextView.class, "Ja").performClick();
        assertEquals(1, shadowOf(dialog).getResultCode());

        // From here extras carries Nein, so the back-key case below also opens with two buttons.
        dialog = open(Dialog_Ok.class, extras.putExtra("Button2Text", "Nein"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button2Layout).getVisibility());
        Views.find(dialog, TextView.class, "Nein").performClick();
        assertEquals(2, shadowOf(dialog).getResultCode());

        dialog = open(Dialog_Ok.class, extras);
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(dialog).getResultCode());
    }

    @Test
    public void verlangenStepsTheAmountAndAnswersIt() {
        // With no extras the amount starts at 0,10€ and the left arrow is gray, showing it cannot
        // step lower.
        Dialog_Verlangen_Activity dialog = open(Dialog_Verlangen_Activity.class, null);
        TextView amount = dialog.findViewById(R.id.textViewBetrag);
        ImageView left = dialog.findViewById(R.id.imageView_pfeilLinks);
        ImageView leftFast = dialog.findViewById(R.id.imageView_pfeilLinksFast);
        assertEquals("0,10€", amount.getText().toString());
        assertEquals(R.drawable.pfeilgelb_links_gray, drawableRes(left));
        left.performClick(); // refused: never below one step
        assertEquals("0,10€", amount.getText().toString());
        dialog.findViewById(R.id.imageView_pfeilRechtsFast).performClick();
        dialog.findViewById(R.id.imageView_pfeilRechts).performClick();
        // Traced: 0,10 plus a fast step plus a normal step gives 1,20, so a fast step is 1,00 and
        // a normal one 0,10.
        assertEquals("1,20€", amount.getText().toString());
        assertEquals(R.drawable.pfeilgelb_links, drawableRes(left));
        assertEquals(R.drawable.pfeilgelb_links2, drawableRes(leftFast));
        // The fast left step goes from 1,20 to 0,20, and its arrow turns gray because another 1,00
        // would fall below one step.
        leftFast.performClick();
        assertEquals("0,20€", amount.getText().toString());
        assertEquals(R.drawable.pfeilgelb_links2_gray, drawableRes(leftFast));
        dialog.findViewById(R.id.buttonZurueck).performClick();
        // The result code is the chosen amount in cents, 0,20€ giving 20.
        assertEquals(20, shadowOf(dialog).getResultCode());

        dialog = open(Dialog_Verlangen_Activity.class, new Intent().putExtra("mit5centBetraegen", true));
        dialog.findViewById(R.id.imageView_pfeilRechts).performClick();
        // With mit5centBetraegen a single right step stops at 0,10€, where the default mode would
        // already show 0,20€.
        assertEquals("0,10€", ((TextView) dialog.findViewById(R.id.textViewBetrag)).getText().toString());
    }

    @Test
    public void resultDialogColoursTestGameWinAndLoss() {
        // Static values are set explicitly because they outlive a single test.
        SpeakerImages.photoSet = 0;
        MainSchafkopfActivity.autoCloseDialogs = false;
        Intent extras = new Intent().putExtra("DisplayFaktor", 1.0).putExtra("title", "Solo").putExtra("textColor", "Gewonnen")
                .putExtra("spieler", 3).putExtra("bTestspiel", true);
        skdialogActivity dialog = open(skdialogActivity.class, extras);
        TextView colour = dialog.findViewById(R.id.textView_skdialog_TextColor);
        // A test game prefixes the outcome with the no-scoring notice on dark blue, shows player
        // 3's photo from photo set 0 and hides the comment button.
        assertEquals("Wiederholung ohne Wertung!" + System.getProperty("line.separator") + "(Gewonnen)", colour.getText().toString());
        assertEquals(dialog.getColor(R.color.testspiel_darkblue), ((ColorDrawable) colour.getBackground()).getColor());
        assertEquals(R.drawable.sepp_foto, drawableRes(dialog.findViewById(R.id.imageView_skdialog_Foto)));
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonKISpielkommentarButton).getVisibility());

        // Still the same extras, now a scored game with red false, which shows plain Gewonnen on
        // green.
        dialog = open(skdialogActivity.class, extras.putExtra("bTestspiel", false).putExtra("red", false));
        colour = dialog.findViewById(R.id.textView_skdialog_TextColor);
        assertEquals("Gewonnen", colour.getText().toString());
        assertEquals(dialog.getColor(R.color.gewonnen_green), ((ColorDrawable) colour.getBackground()).getColor());
        Views.find(dialog, TextView.class, "Ok").performClick();
        assertTrue(dialog.isFinishing());

        dialog = open(skdialogActivity.class, extras.putExtra("red", true));
        // red true switches the same outcome text to the loss colour.
        assertEquals(dialog.getColor(R.color.verlohren_red), ((ColorDrawable) ((TextView) dialog.findViewById(R.id.textView_skdialog_TextColor)).getBackground()).getColor());
        // With autoCloseDialogs on, the dialog already finishes during setup; the flag is turned
        // off again right after.
        MainSchafkopfActivity.autoCloseDialogs = true;
        assertTrue(open(skdialogActivity.class, extras).isFinishing());
        MainSchafkopfActivity.autoCloseDialogs = false;
    }

    @Test
    public void lastTrickTurnsTheCardsAndPointsAtTheWinner() {
        // Cards 9 to 12 for the four places, with LastErst 2 and Sepp named in the title.
        Intent extras = new Intent().putExtra("LastErst", 2).putExtra("Spieler", "Sepp")
                .putExtra("LS1", 9).putExtra("LS2", 10).putExtra("LS3", 11).putExtra("LS4", 12);
        LetzterStichActivity trick = open(LetzterStichActivity.class, extras);
        assertEquals("Letzter Stich: Sepp", ((TextView) trick.findViewById(R.id.textView_letzterStich_title)).getText().toString());
        ImageView upright = trick.findViewById(R.id.ImageView_LS1);
        ImageView sideways = trick.findViewById(R.id.ImageView_LS2);
        // The first card stays upright and the second is turned sideways, told apart by the
        // drawable's intrinsic size.
        assertTrue(upright.getDrawable().getIntrinsicHeight() > upright.getDrawable().getIntrinsicWidth());
        assertTrue(sideways.getDrawable().getIntrinsicWidth() > sideways.getDrawable().getIntrinsicHeight());
        assertNotEquals(R.drawable.pfeilrund, drawableRes(trick.findViewById(R.id.imageViewPfeil)));

        trick = open(LetzterStichActivity.class, extras.putExtra("LastErst", 3));
        // With LastErst 3 the arrow shows pfeilrund, unlike with 2.
        assertEquals(R.drawable.pfeilrund, drawableRes(trick.findViewById(R.id.imageViewPfeil)));
        Views.find(trick, TextView.class, "Ok").performClick();
        assertTrue(trick.isFinishing());
    }

    @Test
    public void rankingSharesPlacesForEqualBalancesAndHighlightsThePlayer() {
        // Slot 0 of names and balances is a placeholder, as MainSchafkopfActivity builds them;
        // place 2 holds player 1.
        Intent extras = new Intent().putExtra("PlatzName", new String[]{"", "Sepp", "Ich", "Eugen", "Konrad"})
                .putExtra("PlatzKonto", new int[]{0, 1200, 1200, 800, 800}).putExtra("PlatzSpieler1", 2)
                .putExtra("configTarifEinheit", "€");
        PlatzierungActivity ranking = open(PlatzierungActivity.class, extras);
        String[] places = new String[5];
        int[] ids = {0, R.id.textViewZ1, R.id.textViewZ2, R.id.textViewZ3, R.id.textViewZ4};
        for (int p = 1; p <= 4; p++) places[p] = ((TextView) ranking.findViewById(ids[p])).getText().toString();
        // Equal balances share a place and the next place skips: 1200, 1200, 800, 800 rank 1., 1.,
        // 3., 3.
        assertEquals("1. 1. 3. 3.", places[1] + " " + places[2] + " " + places[3] + " " + places[4]);
        // 1200 cents with unit € shows as 12,00 €.
        assertEquals("12,00 €", ((TextView) ranking.findViewById(R.id.textViewP1)).getText().toString());
        int highlight = Color.argb(30, 0, 100, 250);
        // Row 2, the one PlatzSpieler1 names, gets the translucent blue highlight and row 1 does
        // not.
        assertEquals(highlight, ((ColorDrawable) ranking.findViewById(R.id.linearLayoutNR2).getBackground()).getColor());
        assertNotEquals(highlight, ((ColorDrawable) ranking.findViewById(R.id.linearLayoutNR1).getBackground()).getColor());
    }

    @Test
    public void rulesPageClosesOnATap() {
        site2Activity rules = open(site2Activity.class, null);
        ((View) rules.findViewById(R.id.TextView_Ziel).getParent()).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void menuAnswersEachEntryWithItsCode() {
        String[] labels = {"Einstellungen", "Spielregeln", "Statistik", "Bestenliste", "Beenden", "Shop", "Benutzer", "Info", "Bewerten"};
        int[] codes = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1015, 1020};
        // labels and codes are parallel arrays; each entry gets a fresh menu, and the label in the
        // message names any entry that fails.
        for (int n = 0; n < labels.length; n++) {
            MenueSeiteActivity menu = open(MenueSeiteActivity.class, null);
            Views.find(menu, TextView.class, labels[n]).performClick();
            assertEquals(labels[n], codes[n], shadowOf(menu).getResultCode());
        }
        MenueSeiteActivity menu = open(MenueSeiteActivity.class, null);
        Views.find(menu, TextView.class, "Weiterspielen").performClick();
        // Weiterspielen closes the menu with RESULT_CANCELED, a code onMenue has no case for.
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());
    }

    @Test
    public void startDialogShowsVersionFeedbackOnlyAfterErrorAndBackOnlyFromSettings() {
        StartSeite_AboWerbungDialog_Activity start = open(StartSeite_AboWerbungDialog_Activity.class, null);
        // Plain opening: the greeting and alternative texts carry the version and the feedback
        // line stays hidden.
        assertTrue(((TextView) start.findViewById(R.id.text_willkommen)).getText().toString().contains("(Version 1.0)"));
        assertTrue(start.findViewById(R.id.text_willkommen).getWidth() > 0); // portrait: the texts stack in full width
        assertTrue(((TextView) start.findViewById(R.id.text_alternativ)).getText().toString().startsWith("Version 1.0:"));
        assertEquals(View.GONE, start.findViewById(R.id.text_feedbackmail).getVisibility());
        start.onBackPressed();
        // Without isEinstellungen the back key does not close the dialog.
        assertFalse(start.isFinishing());
        Views.find(start, TextView.class, "Weiter mit Werbung").performClick();
        // Weiter mit Werbung answers 10, one of the two codes the launch screen treats as playing
        // with ads.
        assertEquals(10, shadowOf(start).getResultCode());

        start = open(StartSeite_AboWerbungDialog_Activity.class, new Intent().putExtra("isLoadError", true));
        // isLoadError true makes the feedback line visible; Werbefrei spielen then answers 11.
        assertEquals(View.VISIBLE, start.findViewById(R.id.text_feedbackmail).getVisibility());
        Views.find(start, TextView.class, "Werbefrei spielen").performClick();
        assertEquals(11, shadowOf(start).getResultCode());

        start = open(StartSeite_AboWerbungDialog_Activity.class, new Intent().putExtra("isEinstellungen", true));
        start.findViewById(R.id.text_feedbackmail).performClick();
        // In settings mode the feedback line answers 12.
        assertEquals(12, shadowOf(start).getResultCode());
        start = open(StartSeite_AboWerbungDialog_Activity.class, new Intent().putExtra("isEinstellungen", true));
        // With isEinstellungen the back key closes the dialog, unlike the plain opening.
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void welcomeShowsTheUserAndOpensTheMenu() {
        MainSchafkopfActivity.activeProfile = 0;
        MainSchafkopfActivity.userNames[0] = "Anna";
        MainSchafkopfActivity.userImages[0] = 3;
        MainSchafkopfActivity.gameCount = 12;
        // The welcome dialog reads these statics: the user's name, avatar index 3 and the seat 1
        // balance of -1250 cents, shown as -12,50€.
        MainSchafkopfActivity.amounts[1] = -1250;
        Dialog_BenutzerWellcomeActivity welcome = open(Dialog_BenutzerWellcomeActivity.class, null);
        assertEquals("Willkommen", ((TextView) welcome.findViewById(R.id.textViewTitle)).getText().toString());
        TableLayout table = welcome.findViewById(R.id.TableSpieleListe);
        assertEquals("Anna", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(R.drawable.avatar3, drawableRes((ImageView) ((TableRow) table.getChildAt(1)).getChildAt(0)));
        assertEquals("Anzahl Spiele: 12\nBetrag: -12,50€\n ", ((TextView) welcome.findViewById(R.id.textViewLastGameVerlauf)).getText().toString());
        Views.find(welcome, TextView.class, "Menü").performClick();
        // Menü answers 17, the code MainSchafkopfActivity answers by opening the menu.
        assertEquals(17, shadowOf(welcome).getResultCode());
    }

    @Test
    public void pictureChoiceShowsTenPicturesInRowsOfThreeAndAnswersTheIndex() {
        AuswahlListeActivity choice = open(AuswahlListeActivity.class, new Intent().putExtra("BenutzerName", "Anna"));
        TableLayout table = choice.findViewById(R.id.TableSpieleListe);
        // Ten pictures in rows of three fill three rows and leave one in a fourth: 3 + 3 + 3 + 1.
        assertEquals(4, table.getChildCount());
        assertEquals(3, ((TableRow) table.getChildAt(0)).getChildCount());
        assertEquals(1, ((TableRow) table.getChildAt(3)).getChildCount());
        assertTrue(((ColorDrawable) table.getChildAt(0).getBackground()).getColor() != 0);
        ImageView fifth = (ImageView) ((TableRow) table.getChildAt(1)).getChildAt(1);
        // Row 1, column 1 is picture 1 * 3 + 1 = 4, and clicking it answers that index.
        assertEquals(R.drawable.avatar4, drawableRes(fifth));
        fifth.performClick();
        assertEquals(4, shadowOf(choice).getResultCode());

        choice = open(AuswahlListeActivity.class, null);
        Views.find(choice, TextView.class, "Zurück").performClick();
        // Zurück answers -1, outside the picture indices 0..9.
        assertEquals(-1, shadowOf(choice).getResultCode());
        choice = open(AuswahlListeActivity.class, null);
        choice.onBackPressed(); // the system back key is no choice of the first picture either
        assertEquals(-1, shadowOf(choice).getResultCode());
    }
}
