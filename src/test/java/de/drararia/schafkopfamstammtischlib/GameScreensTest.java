/*
 * Drives the game screens through Robolectric. Each test opens an activity with a prepared intent
 * via DialogScreensTest.open, clicks views by id or by label through Views.find, and checks the
 * result code, result intent, toast or view state the page leaves behind. The test-page test
 * passes the intent the page started on to the generator and feeds the generator's answer back
 * with receiveResult, so the generator has to be opened and answered before the result is
 * delivered. Sound checks register a create listener so that each ShadowMediaPlayer a page makes
 * can be inspected afterwards.
 */
package de.drararia.schafkopfamstammtischlib;

import static de.drararia.schafkopfamstammtischlib.DialogScreensTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import schafkopf.am.stammtisch.frei.R;

/** The screens of a game: game choice, cards on the net, test page and generator. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    /**
     * Puts the given codes into disabledGames and switches every optional game family on, with the
     * Sau as call type, so only the disabled codes differ between calls; spielwahl(9, 80, 0) greys
     * pal9 and pal80 and leaves pal6 plain.
     */
    private static Intent spielwahl(int... disabled) {
        return new Intent().putExtra("disabledGames", disabled).putExtra("mitWenz", true).putExtra("mitFarbWenz", true)
                .putExtra("mitGeier", true).putExtra("mitFarbGeier", true).putExtra("mitBettel", true).putExtra("RufSauTyp", "Sau");
    }

    @Test
    public void gameChoiceAnswersTheTappedGameOrItsToutCode() {
        // Opening alone sets result code 10, so leaving without a tap answers that. A set color
        // filter marks a refused game, and no filter marks an allowed one.
        SpielwahlActivity choice = open(SpielwahlActivity.class, spielwahl(9, 80, 0));
        assertEquals("Spielauswahl", ((TextView) choice.findViewById(R.id.textView_title)).getText().toString());
        assertNotNull(((ImageView) choice.findViewById(R.id.ImageView_pal9)).getColorFilter());
        assertNull(((ImageView) choice.findViewById(R.id.ImageView_pal6)).getColorFilter());
        assertEquals(10, shadowOf(choice).getResultCode()); // left without a choice

        // A tap on a greyed game only shows the hint toast. A tap on an allowed game finishes the
        // page with that game's own number.
        choice.findViewById(R.id.ImageView_pal80).performClick(); // greyed: refused
        assertFalse(choice.isFinishing());
        assertEquals("Bitte ein Spiel durch Tippen einer Karte auswählen!", ShadowToast.getTextOfLatestToast());
        choice.findViewById(R.id.ImageView_pal51).performClick();
        assertTrue(choice.isFinishing());
        assertEquals(51, shadowOf(choice).getResultCode());

        // Pairs each image id with the code expected once Tout is ticked. The page is reopened for
        // every pair because the tap finishes it.
        int[][] tout = {{R.id.ImageView_pal1, 21}, {R.id.ImageView_pal51, 55}, {R.id.ImageView_pal60, 69}};
        for (int[] game : tout) {
            choice = open(SpielwahlActivity.class, spielwahl(9, 80, 0));
            choice.findViewById(R.id.checkBox_spielwahl_toutSpiel).performClick();
            assertNotNull(((ImageView) choice.findViewById(R.id.ImageView_pal6)).getColorFilter());
            choice.findViewById(game[0]).performClick();
            assertEquals(game[1], shadowOf(choice).getResultCode());
        }
        choice = open(SpielwahlActivity.class, spielwahl(9, 80, 0));
        choice.findViewById(R.id.checkBox_spielwahl_toutSpiel).performClick();
        choice.findViewById(R.id.ImageView_pal6).performClick(); // a Rufspiel has no Tout
        assertFalse(choice.isFinishing());
    }

    @Test
    public void derAlteMussLeavesOnlyTheRufspiel() {
        // With derAlteMuss, every other row is squeezed to a height of 1 rather than hidden. The
        // Koenig call type swaps pal6 to the k11 picture.
        SpielwahlActivity choice = open(SpielwahlActivity.class, spielwahl(9, 80, 0).putExtra("derAlteMuss", true).putExtra("RufSauTyp", "Koenig"));
        assertEquals("\nDer Alte muss", ((TextView) choice.findViewById(R.id.textView_title)).getText().toString());
        int row = choice.findViewById(R.id.linearLayout_Rufspiel).getLayoutParams().height;
        assertTrue(row > 1);
        for (int id : new int[]{R.id.linearLayout_Solo, R.id.LinearLayout_Wenz, R.id.LinearLayout_Geier, R.id.LinearLayout_FarbGeier,
                R.id.LinearLayout_Bettel, R.id.linearLayout_Hochzeit}) {
            assertEquals(1, choice.findViewById(id).getLayoutParams().height);
        }
        assertEquals(R.drawable.k11, DialogScreensTest.drawableRes(choice.findViewById(R.id.ImageView_pal6)));
        assertEquals(View.INVISIBLE, choice.findViewById(R.id.checkBox_spielwahl_toutSpiel).getVisibility());
    }

    @Test
    public void netShowsItsCardsAndAnswersEachButton() {
        // The asserts show how slots follow array positions: index 1 holds 5, so K1 shows k5;
        // index 3 holds 0, so K3 is invisible; index 4 holds 7, so K4 stays visible.
        Intent cards = new Intent().putExtra("NetKarten", new int[]{0, 5, 6, 0, 7, 8, 9, 10, 0});
        NetActivity net = open(NetActivity.class, cards);
        assertEquals(R.drawable.k5, DialogScreensTest.drawableRes(net.findViewById(R.id.ImageViewK1)));
        assertEquals(View.INVISIBLE, net.findViewById(R.id.ImageViewK3).getVisibility());
        assertEquals(View.VISIBLE, net.findViewById(R.id.ImageViewK4).getVisibility());
        net.findViewById(R.id.ImageViewK2).performClick();
        assertEquals(12002, shadowOf(net).getResultCode());

        // Labels and codes pair up by position. Each label gets a fresh page because each of these
        // buttons finishes it, while Schuss below leaves it open.
        String[] labels = {"Laub-Ass", "Legen", "Nicht legen", "Spielen", "Weiter"};
        int[] codes = {10007, 11001, 11002, 11101, 11102};
        for (int n = 0; n < labels.length; n++) {
            net = open(NetActivity.class, cards);
            Views.find(net, TextView.class, labels[n]).performClick();
            assertEquals(codes[n], shadowOf(net).getResultCode());
        }
        net = open(NetActivity.class, cards);
        Views.find(net, TextView.class, "Schuss").performClick();
        assertFalse(net.isFinishing());
    }

    @Test
    public void testPageRoundTripsFreeCardsThroughTheGenerator() {
        sktestpageActivity test = open(sktestpageActivity.class, new Intent().putExtra("sysInfo", "SDK 35"));
        assertEquals("SDK 35", ((TextView) test.findViewById(R.id.textViewSysInfo)).getText().toString());
        test.findViewById(R.id.button_sktestpage_create).performClick();
        Intent started = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(spielgeneratorActivity.class.getName(), started.getComponent().getClassName());

        spielgeneratorActivity generator = open(spielgeneratorActivity.class, started);
        // The tapped card becomes the selected one: K3 loses its filter and K1, selected before,
        // gains one. Spielen then answers 1 with the free cards.
        assertEquals(R.drawable.k18, DialogScreensTest.drawableRes(generator.findViewById(R.id.ImageViewK5)));
        assertNull(((ImageView) generator.findViewById(R.id.ImageViewK1)).getColorFilter());
        generator.findViewById(R.id.ImageViewK3).performClick();
        assertNull(((ImageView) generator.findViewById(R.id.ImageViewK3)).getColorFilter());
        assertNotNull(((ImageView) generator.findViewById(R.id.ImageViewK1)).getColorFilter());
        Views.find(generator, TextView.class, "Spielen").performClick();
        assertEquals(1, shadowOf(generator).getResultCode());
        Intent answer = shadowOf(generator).getResultIntent();
        assertArrayEquals(new int[]{5, 6, 7, 8, 18, 19, 20, 21, 0}, answer.getIntArrayExtra("freieKarten"));

        // The page toasts the third free card: freieKarten[2] is 7, giving "Cards[2] 7". A
        // cancelled answer (code 0, no data) toasts the raw result code instead.
        shadowOf(test).receiveResult(started, 1, answer);
        assertEquals("Cards[2] 7", ShadowToast.getTextOfLatestToast());
        shadowOf(test).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("spielgenerator resultCode: 0", ShadowToast.getTextOfLatestToast());

        Views.find(test, TextView.class, "Testspiel").performClick();
        assertEquals(1, shadowOf(test).getResultCode());
    }

    @Test
    public void testPageSoundPlaysUntilReset() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every item reports a 500 ms length, so the sound is still running when it is checked and
        // only the reset moves it to END.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        sktestpageActivity test = open(sktestpageActivity.class, null);
        Views.find(test, TextView.class, "Ton zurücksetzen").performClick(); // nothing has played yet
        Views.find(test, TextView.class, "Ton id3v1").performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Views.find(test, TextView.class, "Ton zurücksetzen").performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
