/*
 * Lets the player pick the game type to announce by tapping a card image, and hands the choice
 * back as the activity's result code. onCreate reads the allowed game types and tip settings from
 * the starting intent into static fields, collapses rows of disallowed types to a height of 1, and
 * calls DoDisabledGames, which dims unselectable cards according to the Tout checkbox. A card tap
 * reruns that dimming, checks the tapped tag with isSelectable and, when Tout is checked,
 * translates it through mapToResult before finishing. Result 10 stands until a valid tap, and an
 * exception during a tap ends the activity with 334455.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import schafkopf.am.stammtisch.frei.R;

import app.speaker.DebugLog;

public class SpielwahlActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Holds the parsed tag of the tapped card; onCreate sets it to 10 until a tap parses.
     */
    private static int selectedGame;

    private static TextView titleText; //Textview Title

    private static TextView toutSpielCommentText; // Textview Tout-Spiel Comment

    private static LinearLayout soloLayout; // Solo
    private static LinearLayout farbWenzLayout; // Farb-Wenz


    private static LinearLayout bettelLayout; // Bettel
    private static LinearLayout hochzeitLayout; // Hochzeit
    private static LinearLayout wenzLayout; // Wenz
    private static LinearLayout rufspielLayout; // Rufspiel
    private static LinearLayout rufspielColorLine; // Rufspiel Farblinie

    private static ImageView imagePal1;

    private static ImageView imagePal2;

    private static ImageView imagePal3;

    private static ImageView imagePal4;

    private static ImageView imagePal5;

    private static ImageView imagePal6;

    private static ImageView imagePal7;

    private static ImageView imagePal8;

    private static ImageView imagePal9;

    private static ImageView imagePal51;

    private static ImageView imagePal52;

    private static ImageView imagePal53;

    private static ImageView imagePal54;

    private static ImageView imagePal60;

    private static ImageView imagePal61;

    private static ImageView imagePal62;

    private static ImageView imagePal63;

    private static ImageView imagePal64;

    private static ImageView imagePal80;

    /**
     * onCreate looks up the tip text under whatever key this holds when the activity is created.
     */
    public static String tippKey; // Extra-Schlüssel für den Tipp

    /**
     * Tags of game types the caller forbids. When Tout is off, DoDisabledGames reads the first
     * three entries unconditionally, so the array needs at least three elements and must not be
     * null.
     */
    public static int[] disabledGames; // nicht auswählbare Spieltypen

    public static boolean showTip; // Tippanzeige ja/nein für andere Activities

    public static boolean mitGeier; // Geier erlaubt

    public static boolean mitFarbGeier; // Farb-Geier erlaubt

    public static boolean mitFarbWenz; // Farb-Wenz erlaubt

    public static boolean mitBettel; // Bettel erlaubt

    public static boolean mitHochzeit; //Hochzeit erlaubt

    public static boolean mitSolo; // Solo(Eichel, Gras, Herz Schellen) erlaubt

    public static boolean pflichtspielHinweis; //Pflichtspielhinweis

    public static boolean mitWenz; //Wenz erlaubt

    public static boolean derAlteMuss; //Alter Muss Meldung

    public static boolean renonceTipp; //Renonce Meldung

    public static String rufSauTyp; //Rufsau Typ

    /**
     * Read from the intent and forwarded to Dialog_Ok with every info dialog.
     */
    private static Double displayFaktor; //Anzeigefaktor (Kartengröße)

    private static LinearLayout farbGeierLayout; // FarbGeier

    private static LinearLayout geierLayout; // Geier

    private static TextView bettelText; // Bettel

    private static TextView rufspielText; //Rufspiel

    private static TextView hochzeitText; //Hochzeit

    private static TextView hochzeitCommentText; // Hochzeit Komentar

    /**
     * Static, so markers keep accumulating across taps and across instances; no method here clears
     * it.
     */
    private static String debugInfo = ""; // für Fehlersuche

    private CheckBox toutSpielCheckBox;

    /**
     * Taken from the Wenz row's layout height in onCreate. It is used to restore allowed rows and
     * to size the Tout comment.
     */
    private int defaultLayoutHeight = 0; // Control-Layouthöhe

    /**
     * Recomputes card dimming and text colours from disabledGames and the Tout checkbox. It starts
     * with ResetCards, so toggling Tout undoes the previous dimming. Without Tout it dims each
     * disabled card and whitens the texts; with Tout it dims cards 6 to 9 and 80 regardless of
     * disabledGames and greys the Bettel, Rufspiel and Hochzeit texts.
     */
    private void DoDisabledGames() {



        DebugLog.log("Spielwahl doDisabledGames start");

        ResetCards();

        if (!toutSpielCheckBox.isChecked()) { //nicht Tout-Spiel

            toutSpielCommentText.setVisibility(View.INVISIBLE); //TextView Tout-Spiel
            ViewGroup.LayoutParams TextView_ToutSpielComment_params = toutSpielCommentText.getLayoutParams();
            // A height of 1 collapses the comment row; the same value hides every disallowed row
            // in this activity.
            TextView_ToutSpielComment_params.height = 1;
            toutSpielCommentText.setLayoutParams(TextView_ToutSpielComment_params);
            DebugLog.log("Spielwahl LayoutHeight: 1");

            // Only tags 6 to 9 and 80 have a dimmable image. hideCard ignores the rest, but
            // isSelectable still rejects them on tap.
            for (int i = 0; i < disabledGames.length; i++) {
                Log.d("Debug", "disabledGames[i] " + disabledGames[i]);
                hideCard(disabledGames[i]);
            }

            // Rufspiel
            if (disabledGames[0]==6 & disabledGames[1] ==7 & disabledGames[2]==8) { // nicht wählbar
                // Reached when the first three disabled tags are exactly 6, 7 and 8 in that order.
                // The non-short-circuit & evaluates all three indexes, so a shorter array throws
                // here.
                rufspielText.setTextColor(Color.GRAY);
                rufspielLayout.getLayoutParams().height = 1;
            }
            else
            {
                // Any other content or order counts as Rufspiel allowed; for example, {7,6,8}
                // restores the row to defaultLayoutHeight.
                rufspielText.setTextColor(Color.WHITE);

                ViewGroup.LayoutParams LinearLayout_Rufspiel_params = rufspielLayout.getLayoutParams();
                LinearLayout_Rufspiel_params.height = defaultLayoutHeight;
                rufspielLayout.setVisibility(View.VISIBLE);
            }

            // Bettel
            bettelText.setTextColor(Color.WHITE);
            // The colour line collapses only when Rufspiel is blocked and no Hochzeit row follows.
            if (disabledGames[0]==6 & disabledGames[1] ==7 & disabledGames[2]==8 & !mitHochzeit) { // nicht wählbar & keine Hochzeit
                rufspielColorLine.getLayoutParams().height = 1;
            }
            else
            {
                ViewGroup.LayoutParams LinearLayout_ColorLine_Rufspiel_params = rufspielColorLine.getLayoutParams();
                LinearLayout_ColorLine_Rufspiel_params.height = 1;
                rufspielColorLine.setVisibility(View.VISIBLE);
            }
            // Hochzeit
            hochzeitText.setTextColor(Color.WHITE); // Textview Hochzeit
            hochzeitCommentText.setTextColor(Color.WHITE); // Textview Hochzeitcomment


        } else { //Tout-Spiel
            toutSpielCommentText.setVisibility(View.VISIBLE); //TextView Tout-Spiel
            ViewGroup.LayoutParams TextView_ToutSpielComment_params = toutSpielCommentText.getLayoutParams();
            // Example: a default height of 100 px gives the Tout comment 70 px.
            TextView_ToutSpielComment_params.height = (int) (defaultLayoutHeight * 0.7f);
            toutSpielCommentText.setLayoutParams(TextView_ToutSpielComment_params);
            DebugLog.log("Spielwahl defaultLayoutHeight: " + defaultLayoutHeight);

            // These five are dimmed because isSelectable rejects them under Tout: 6 to 9 as trump
            // games, and 80 because it has no Tout code.
            hideCard(6);
            hideCard(7);
            hideCard(8);
            hideCard(9);
            hideCard(80);

            // Bettel erlaubt Tout
            bettelText.setTextColor(Color.GRAY);
            // Rufspiel erlaubt Tout
            rufspielText.setTextColor(Color.GRAY);
            // Hochzeit erlaubt Tout
            hochzeitText.setTextColor(Color.GRAY);
            // Hochzeit Comments
            hochzeitCommentText.setTextColor(Color.GRAY);
            }

        DebugLog.log("Spielwahl doDisabledGames end");

    }
    /**
     * Translates a card tag into the result code of its Tout game, for example 51 to 55 or 1 to
     * 21. Any tag without one returns -1, which isSelectable treats as unselectable under Tout.
     * Every code returned here is listed in GameList.doubledGames, so GameList doubles the base
     * amount of each Tout game.
     */
    private int mapToResult(int card){
        int ret = -1;
        switch (card) {
            case 51:
                ret = 55;
                break;
            case 52:
                ret = 56;
                break;
            case 53:
                ret = 57;
                break;
            case 54:
                ret = 58;
                break;
            case 60:
                ret = 69;
                break;
            case 61:
                ret = 65;
                break;
            case 62:
                ret = 66;
                break;
            case 63:
                ret = 67;
                break;
            case 64:
                ret = 68;
                break;
            case 5:
                ret = 25;
                break;
            case 4:
                ret = 24;
                break;
            case 3:
                ret = 23;
                break;
            case 2:
                ret = 22;
                break;
            case 1:
                ret = 21;
                break;
            default:
                //other cards have no Tout variant
                break;
        }
        return ret;
    }

    /**
     * Darkens a card by multiplying it with dark grey. Only tags 6, 7, 8, 9 and 80 map to a view;
     * any other tag leaves img null, and nothing happens.
     */
    private void hideCard(int i) {

        DebugLog.log("Spielwahl hidecard");

        ImageView img = null;

        switch (i) {
            case 9:
                img = imagePal9;
                break;
            case 8:
                img = imagePal8;
                break;
            case 7:
                img = imagePal7;
                break;
            case 6:
                img = imagePal6;
                break;
            case 80:
                img = imagePal80;
                break;
        }
        if (img != null) img.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);


    }

    /**
     * A tag is rejected if disabledGames lists it. With Tout checked, it is also rejected when it
     * is a trump game 6 to 9 or has no Tout code. Example: with Tout on, tag 51 passes because it
     * maps to 55, while tag 80 fails because it maps to -1.
     */
    private boolean isSelectable(int card){
        boolean ret = true;
        for (int i = 0; i < disabledGames.length; i++) {
            if(disabledGames[i] == card) ret = false;
        }
        boolean isTrump = (card == 9 | card == 6 | card == 7 | card == 8);
        if(toutSpielCheckBox.isChecked() && isTrump) ret = false;
        if(toutSpielCheckBox.isChecked()){
            ret = ret && mapToResult(card) != -1;
        }
        return ret;
    }

    /**
     * Clears the dimming from exactly the five cards that hideCard can darken.
     */
    private void ResetCards() {

        DebugLog.log("Spielwahl resetCards start");

        imagePal6.setColorFilter(null);
        imagePal7.setColorFilter(null);
        imagePal8.setColorFilter(null);
        imagePal9.setColorFilter(null);

        imagePal80.setColorFilter(null);


    }
    /**
     * Appends a progress marker to the static trail that onclickcard copies into the error report
     * when a tap fails.
     */
    private void addDebugInfo(String progresAddon) {
        DebugLog.log("Spielwahl setDebugInfo: " + progresAddon);
        debugInfo += progresAddon + " ";
       }

    private void showInfoDialog(String title, String text)
    {
        showInfoDialogWithButton( title,  text, "Ok");
    }

    private void showInfoDialogWithButton(String title, String text, String button1) {
        showDialog(  title,  text,  button1,  "",  3000) ;
    }
    /**
     * Opens Dialog_Ok as a separate activity, passing the display factor and both button texts.
     * showInfoDialogWithButton passes an empty second text and request code 3000.
     */
    private void showDialog(String title, String text, String button1, String button2, int requestCode)
    {
        Intent dialogIntent = new Intent(this,Dialog_Ok.class);
        dialogIntent.putExtra("DisplayFaktor", displayFaktor);
        dialogIntent.putExtra("Title", title);
        dialogIntent.putExtra("Text", text);
        dialogIntent.putExtra("Button1Text", button1);
        dialogIntent.putExtra("Button2Text", button2);

        startActivityForResult(dialogIntent, requestCode);
    }
    /**
     * Runs on every checkbox change, so the dimming and greyed texts follow the new Tout state.
     */
    public void onClickToutSpiel(View view) {
        DoDisabledGames();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spielwahl);

        DebugLog.log("Timsort useLegacyMergeSort vor set: " + System.getProperty("java.util.Arrays.useLegacyMergeSort"));
        // System properties are process-wide, so every later reader of this property in the app
        // sees true. The logs around this line record the value before and after.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        DebugLog.log("Timsort useLegacyMergeSort nach set: " + System.getProperty("java.util.Arrays.useLegacyMergeSort"));
        toutSpielCheckBox = (CheckBox)findViewById(R.id.checkBox_spielwahl_toutSpiel);

        titleText = (TextView)findViewById(R.id.textView_title);

        toutSpielCommentText = (TextView)findViewById(R.id.TextView_ToutSpielComment); // Textview Tout-Spiel Comment
        toutSpielCommentText.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams TextView_ToutSpielComment_params = toutSpielCommentText.getLayoutParams();
        TextView_ToutSpielComment_params.height = 1;
        toutSpielCommentText.setLayoutParams( TextView_ToutSpielComment_params);

        // Control-Layouts für die einzelnen Spielarten (für Dynamische Höhensteuerung)
        soloLayout = (LinearLayout)findViewById(R.id.linearLayout_Solo);
        farbGeierLayout = (LinearLayout) findViewById(R.id.LinearLayout_FarbGeier);
        geierLayout = (LinearLayout) findViewById(R.id.LinearLayout_Geier);
        farbWenzLayout = (LinearLayout) findViewById(R.id.LinearLayout_FarbWenz);
        bettelLayout = (LinearLayout) findViewById(R.id.LinearLayout_Bettel);
        hochzeitLayout = (LinearLayout) findViewById(R.id.linearLayout_Hochzeit);
        wenzLayout = (LinearLayout) findViewById(R.id.LinearLayout_Wenz);
        rufspielLayout = (LinearLayout) findViewById(R.id.linearLayout_Rufspiel);
        rufspielColorLine = (LinearLayout) findViewById(R.id.linearLayout_ColorLine_Rufspiel);

        // Höhe eines Layouts für spätere Vergrößerungen merken
        if (defaultLayoutHeight == 0) defaultLayoutHeight = wenzLayout.getLayoutParams().height;

        imagePal1 = (ImageView) findViewById(R.id.ImageView_pal1);
        imagePal2 = (ImageView) findViewById(R.id.ImageView_pal2);
        imagePal3 = (ImageView) findViewById(R.id.ImageView_pal3);
        imagePal4 = (ImageView) findViewById(R.id.ImageView_pal4);
        imagePal5 = (ImageView) findViewById(R.id.ImageView_pal5);
        imagePal6 = (ImageView) findViewById(R.id.ImageView_pal6);
        imagePal7 = (ImageView) findViewById(R.id.ImageView_pal7);
        imagePal8 = (ImageView) findViewById(R.id.ImageView_pal8);
        imagePal9 = (ImageView) findViewById(R.id.ImageView_pal9);
        ////
        imagePal51 = (ImageView) findViewById(R.id.ImageView_pal51);
        imagePal52 = (ImageView) findViewById(R.id.ImageView_pal52);
        imagePal53 = (ImageView) findViewById(R.id.ImageView_pal53);
        imagePal54 = (ImageView) findViewById(R.id.ImageView_pal54);
        ////
        imagePal60 = (ImageView) findViewById(R.id.ImageView_pal60);
        imagePal61 = (ImageView) findViewById(R.id.ImageView_pal61);
        imagePal62 = (ImageView) findViewById(R.id.ImageView_pal62);
        imagePal63 = (ImageView) findViewById(R.id.ImageView_pal63);
        imagePal64 = (ImageView) findViewById(R.id.ImageView_pal64);
        imagePal80 = (ImageView) findViewById(R.id.ImageView_pal80);

        bettelText = (TextView)findViewById(R.id.TextViewBettel); // Textview Bettel
        rufspielText = (TextView)findViewById(R.id.textView_Rufspiel); // Textview Rufspiel
        hochzeitText = (TextView)findViewById(R.id.textView_Hochzeit); // Textview Hochzeit
        hochzeitCommentText = (TextView)findViewById(R.id.textView_HochzeitComment); // Textview Hochzeitcomment

        DebugLog.log("Spielwahl setImageResource start");
        imagePal1.setImageResource(DebugLog.getCardResource(1));
        imagePal2.setImageResource(DebugLog.getCardResource(2));
        imagePal3.setImageResource(DebugLog.getCardResource(3));
        imagePal4.setImageResource(DebugLog.getCardResource(4));
        imagePal5.setImageResource(DebugLog.getCardResource(5));
        imagePal6.setImageResource(DebugLog.getCardResource(9));
        imagePal7.setImageResource(DebugLog.getCardResource(15));
        imagePal8.setImageResource(DebugLog.getCardResource(27));
        imagePal9.setImageResource(DebugLog.getCardResource(0));

        ////
        imagePal51.setImageResource(DebugLog.getCardResource(5));
        imagePal52.setImageResource(DebugLog.getCardResource(6));
        imagePal53.setImageResource(DebugLog.getCardResource(7));
        imagePal54.setImageResource(DebugLog.getCardResource(8));
        ////

        imagePal60.setImageResource(DebugLog.getCardResource(1));
        ////
        imagePal61.setImageResource(DebugLog.getCardResource(1));
        ////
        imagePal62.setImageResource(DebugLog.getCardResource(2));
        ////
        imagePal63.setImageResource(DebugLog.getCardResource(3));
        ////
        imagePal64.setImageResource(DebugLog.getCardResource(4));
        //
        imagePal80.setImageResource(DebugLog.getCardResource(32));

        DebugLog.log("Spielwahl setImageResource end");

        // Missing flag extras fall back to false and the display factor to 1. disabledGames and
        // RufSauTyp have no fallback and stay null when absent.
        displayFaktor = getIntent().getDoubleExtra("DisplayFaktor", 1);
        showTip = getIntent().getBooleanExtra("configShowTip",false); // Ist Tipp erlaubt für andere Activities (Details anzeigen)
        disabledGames = getIntent().getIntArrayExtra("disabledGames"); // Liste nicht auswählbarer Spieltypen
        mitFarbGeier = getIntent().getBooleanExtra("mitFarbGeier",false);
        mitGeier = getIntent().getBooleanExtra("mitGeier",false);
        mitFarbWenz = getIntent().getBooleanExtra("mitFarbWenz",false);
        mitBettel = getIntent().getBooleanExtra("mitBettel",false);
        mitHochzeit = getIntent().getBooleanExtra("mitHochzeit",false);
        mitWenz = getIntent().getBooleanExtra("mitWenz",false);
        derAlteMuss = getIntent().getBooleanExtra("derAlteMuss",false);
        renonceTipp = getIntent().getBooleanExtra("RenonceTipp",false);
        rufSauTyp = getIntent().getStringExtra("RufSauTyp");

        // If the extra is absent, tippText is null, and with showTip on, the concatenation below
        // puts the word null into the title.
        String tippText = getIntent().getStringExtra(tippKey); //Infozeile für TippSpieltyp

        String strTitle="Spielauswahl";
        if (showTip) {
            strTitle+=" "+tippText;
            if (renonceTipp) strTitle+="\nRenonce (ohne)";
        }
        titleText.setText(strTitle);

        // Der Alte muss replaces the title, hides the Tout option and turns off every optional
        // game type, leaving only the Rufspiel rows governed by disabledGames. Outside this case,
        // Solo is always offered.
        if (derAlteMuss) {
            
            String strDieAlteMuss ="\nDer Alte muss";
           // When showTip is false tippText is never dereferenced here, but with
           // showTip set a missing tip extra makes equalsIgnoreCase throw.
           if (showTip && !tippText.equalsIgnoreCase("")) strDieAlteMuss+=" Tipp: " + tippText; //Normalfall

            // This overwrites strTitle, so the Spielauswahl heading and any Renonce note are not
            // shown in this case.
            titleText.setText(strDieAlteMuss);
            // rufSauTyp must be non-null here. For Zehner or Koenig, the three Rufspiel cards get
            // other images; any other value keeps the defaults.
            if (rufSauTyp.equalsIgnoreCase("Zehner")) {
                
                imagePal6.setImageResource(DebugLog.getCardResource(10));
                imagePal7.setImageResource(DebugLog.getCardResource(16));
                imagePal8.setImageResource(DebugLog.getCardResource(28));
                
            }
            if (rufSauTyp.equalsIgnoreCase("Koenig")) {
                
                imagePal6.setImageResource(DebugLog.getCardResource(11));

                imagePal7.setImageResource(DebugLog.getCardResource(17));

                imagePal8.setImageResource(DebugLog.getCardResource(29));
                
            }

            toutSpielCommentText.setVisibility(View.INVISIBLE); //TextView Tout-Spiel
            TextView_ToutSpielComment_params = toutSpielCommentText.getLayoutParams();
            TextView_ToutSpielComment_params.height = 1;
            toutSpielCommentText.setLayoutParams( TextView_ToutSpielComment_params);
            DebugLog.log("Spielwahl AlterMuss LayoutHeight: 1");

            toutSpielCheckBox.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams CheckBox_ToutSpiel_params = toutSpielCheckBox.getLayoutParams();
            CheckBox_ToutSpiel_params.height = 1;

            mitSolo = false; // kein Solo
            mitWenz = false; // kein Wenz
            mitFarbWenz = false; // kein Farb-Wenz
            mitGeier = false; // kein Geier
            mitFarbGeier = false; // kein Farb-Geier
            mitBettel = false; // kein Bettel
            mitHochzeit = false; // kein Hochzeit
        }
        else mitSolo = true;

        // Each game-type row below collapses to 1 px when not allowed. Otherwise it returns to
        // defaultLayoutHeight and becomes visible.
        if (!mitSolo){ // kein Solo
            ViewGroup.LayoutParams soloParams = soloLayout.getLayoutParams();
            soloParams.height = 1;
        }
        else  // Solo
        {
            ViewGroup.LayoutParams soloParams = soloLayout.getLayoutParams();
            soloParams.height = defaultLayoutHeight;
            soloLayout.setVisibility(View.VISIBLE);

        }
        if (!mitWenz){
            ViewGroup.LayoutParams wenzParams = wenzLayout.getLayoutParams();
            wenzParams.height = 1;
        }
        else
        {
            ViewGroup.LayoutParams wenzParams = wenzLayout.getLayoutParams();
            wenzParams.height = defaultLayoutHeight;
            wenzLayout.setVisibility(View.VISIBLE);
        }
        if (!mitFarbWenz){ //LinearLayout_FarbWenz
            ViewGroup.LayoutParams farbWenzParams = farbWenzLayout.getLayoutParams();
            farbWenzParams.height = 1;
        }
        else
        {
            // Unlike the other rows, the allowed Farb-Wenz row keeps its inflated height.
            farbWenzLayout.setVisibility(View.VISIBLE);
        }
        if (!mitBettel){
            ViewGroup.LayoutParams bettelParams = bettelLayout.getLayoutParams();
            bettelParams.height = 1;
        }
        else {
            ViewGroup.LayoutParams bettelParams = bettelLayout.getLayoutParams();
            bettelParams.height = defaultLayoutHeight;
            bettelLayout.setVisibility(View.VISIBLE);
        }
        if (!mitGeier){
            ViewGroup.LayoutParams geierParams = geierLayout.getLayoutParams();

            geierParams.height = 1;

        }
        else
        {
            ViewGroup.LayoutParams geierParams = geierLayout.getLayoutParams();
            geierParams.height = defaultLayoutHeight;
            geierLayout.setVisibility(View.VISIBLE);
        }
        if (!mitFarbGeier){
            ViewGroup.LayoutParams farbGeierParams = farbGeierLayout.getLayoutParams();
            farbGeierParams.height = 1;
        }
        else {
            ViewGroup.LayoutParams farbGeierParams = farbGeierLayout.getLayoutParams();
            farbGeierParams.height = defaultLayoutHeight;
            farbGeierLayout.setVisibility(View.VISIBLE);
        }
        if (!mitHochzeit){
            ViewGroup.LayoutParams hochzeitParams = hochzeitLayout.getLayoutParams();
            hochzeitParams.height = 1;

        }
        else {
            ViewGroup.LayoutParams hochzeitParams = hochzeitLayout.getLayoutParams();
            hochzeitParams.height = defaultLayoutHeight;
            hochzeitLayout.setVisibility(View.VISIBLE);
        }

            // Runs after the rows are sized, so the Rufspiel row and colour line reflect
            // disabledGames and mitHochzeit, which the Der Alte muss branch may have cleared.
            DoDisabledGames();

        pflichtspielHinweis = getIntent().getBooleanExtra("Pflichtspielhinweis",false); //Mit Pflichtspieladaption&Zusatzhinweis (true) oder ohne (false)
        // The game travels back as the result code itself, not in a data intent. 10 stays the
        // result if the player leaves without a valid tap.
        selectedGame=10; // Default-Wert wenn Benutzer den Aufruf ohne Aktion abbricht
        setResult(selectedGame); // Default-Wert  setzen
        // The hint opens Dialog_Ok over this screen with request code 3000.
        if (pflichtspielHinweis) showInfoDialog("Hinweis:", "Bitte ein Spiel durch Antippen einer Kartenecke auswählen.");
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Card views carry their game tag as a string that must parse as an int. A valid tap sets the
     * result, clears the dimming and finishes; an invalid one shows a toast and leaves the screen
     * open. Example: tag 3 sets result 23 with Tout checked and 3 without.
     */
    public void onclickcard(View view) {
        try {
            addDebugInfo("Start");
            // Refreshes the dimming first, so it matches the current Tout state before the tap is
            // judged.
            DoDisabledGames();
            addDebugInfo("1");
            selectedGame = Integer.parseInt(view.getTag().toString());
            addDebugInfo("2");
        if(isSelectable(selectedGame)) {
                selectedGame = Integer.parseInt(view.getTag().toString());
                addDebugInfo("3");
            setResult(toutSpielCheckBox.isChecked()? mapToResult(selectedGame) : selectedGame);
                addDebugInfo("4");
            DebugLog.log("Spielwahl setColorFilter");

                imagePal6.setColorFilter(null);
                addDebugInfo("5");
                imagePal7.setColorFilter(null);

                imagePal8.setColorFilter(null);

                imagePal9.setColorFilter(null);
            DebugLog.log("Spielwahl setColorFilter end");

            addDebugInfo("6");

        ////
                imagePal80.setColorFilter(null);
            finish();
        } else {
            addDebugInfo("7");
            Toast.makeText(this, "Bitte ein Spiel durch Tippen einer Karte auswählen!", Toast.LENGTH_SHORT).show();
        }


        } catch (Exception exc) {
            // A null tag, a non-numeric tag or any other exception ends the activity with 334455.
            // The marker trail plus the exception text is stored for MainSchafkopfActivity.
            addDebugInfo("8");

            MainSchafkopfActivity.errorInfo = debugInfo + " ERROR: " + exc.toString();

            setResult(334455);
            finish();

        }
        // finish only schedules closing, so this marker is appended on every path, including after
        // finish.
        addDebugInfo("9");
    }
}
