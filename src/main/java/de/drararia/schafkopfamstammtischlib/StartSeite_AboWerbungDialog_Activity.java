/*
 * Shows a start-page dialog offering ads or a subscription, with privacy links and an optional
 * feedback mail hint. onCreate arranges the content side by side in landscape or stacked in
 * portrait, and inserts the app's version name into two texts. It also reads two intent flags that
 * decide whether the feedback text shows, which result code the ad button returns and whether Back
 * works. Each choice button ends the activity with its own result code, while the privacy buttons
 * open a web page and keep the dialog open.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

public class StartSeite_AboWerbungDialog_Activity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Both flags are static and rewritten from the intent in every onCreate; missing extras mean
     * false.
     */
    private static boolean isLoadError;
    private static boolean isEinstellungen;
    LinearLayout layoutHochQuer;
    LinearLayout trennerQuer;
    LinearLayout trennerHoch;
    TextView dummyEndeText;
    TextView willkommenText;
    TextView alternativText;
    TextView feedbackMailText;
        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startseite_abowerbungdialog);

        layoutHochQuer = (LinearLayout) findViewById(R.id.layout_HochQuer);
        trennerQuer = (LinearLayout) findViewById(R.id.trenner_quer);
        trennerHoch = (LinearLayout) findViewById(R.id.trenner_hoch);

            Boolean isQuerFormat = false;
            Display display = getWindowManager().getDefaultDisplay();
            double screenWidth = display.getWidth();
            double screenHeight = display.getHeight();
            // Landscape only when width exceeds height, for example 1920 by 1080; a square screen
            // counts as portrait.
            if (screenWidth > screenHeight ) isQuerFormat = true;
            layoutHochQuer.setOrientation(isQuerFormat ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

            trennerQuer.setVisibility(isQuerFormat ? View.GONE : View.VISIBLE);
            // Exactly one separator shows: the horizontal one when stacked, the vertical one when
            // side by side.
            trennerHoch.setVisibility(isQuerFormat ?  View.VISIBLE : View.GONE);

        dummyEndeText = (TextView) findViewById(R.id.textViewDummyEnde);

        willkommenText = (TextView)findViewById(R.id.text_willkommen);
        alternativText = (TextView)findViewById(R.id.text_alternativ);
        feedbackMailText = (TextView)findViewById(R.id.text_feedbackmail);

        String versionnumber = DebugLog.getVersionName(getApplicationContext());

        // The layout's text is the format pattern and the version name its argument; a pattern
        // without a placeholder comes out unchanged.
        alternativText.setText(String.format(alternativText.getText().toString(),versionnumber));

        willkommenText.setText(String.format(willkommenText.getText().toString(),versionnumber));


        isLoadError = getIntent().getBooleanExtra("isLoadError", false);

        isEinstellungen = getIntent().getBooleanExtra("isEinstellungen", false);



       // The feedback mail text appears only after a load error or when the dialog is opened from
       // the settings.
       feedbackMailText.setVisibility((!isLoadError && !isEinstellungen) ? View.GONE : View.VISIBLE);

    }

    private void logError(String errortext, int errornr) {

        String t = "error exception fehlerausgabe errormail  errortext "  + errortext + " errornr " + errornr ;
        DebugLog.error(t);

    }

    public void onClickFeedbackEmail(View view) {
        setResult(12);
        finish();
    }

    public void onClickButtonWerbung(View view) {
        // Returns 9 after a load error or from the settings and 10 otherwise, so the caller can
        // tell the two entry paths apart.
        setResult(isLoadError || isEinstellungen ? 9 :10);
        finish();
    }
    public void onClickButtonAboAuswahl(View view) {
        setResult(11);
        finish();
    }
    public void onClickButtonDraraRiaPrivacy(View view) {
        openUrl("https://www.kartenrunde.example/datenschutz-apps.html");
    }

    /**
     * A failed launch, such as ActivityNotFoundException when no app handles the link, is logged
     * with number 45 instead of ending the activity.
     */
    private void openUrl(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch(Exception e) {
            logError(e.toString(),45);
        }
    }

    public void onClickButtonGooglePrivacy(View view) {
        openUrl("https://policies.google.com/privacy?hl=de");
    }

    public void onClickButtonPartnerPrivacy(View view) {
        openUrl("https://policies.google.com/technologies/partner-sites");
    }

    @Override
    public void onBackPressed(){
         // Back is ignored unless the dialog was opened from the settings, so on the start page
         // the user must pick a button.
         if (isEinstellungen) // nicht Zurück wenn nicht Einstellungen
            super.onBackPressed();
    }
}
