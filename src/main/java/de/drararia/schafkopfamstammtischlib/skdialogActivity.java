/*
 * Shows a game result dialog built from intent extras: title, item text, a colored outcome text
 * and the photo of player "spieler". The photo is scaled by the "DisplayFaktor" extra. The outcome
 * background is dark blue for a test game, otherwise red or green from the "red" extra. Two
 * handlers close the dialog with result code 0 or 77. When MainSchafkopfActivity.autoCloseDialogs
 * is set, the activity finishes right after it is set up.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;
import app.speaker.SpeakerImages;

import schafkopf.am.stammtisch.frei.R;

public class skdialogActivity extends AppCompatActivity {
    
    private TextView titleView;
    private TextView itemsView;
    private TextView textColorView;
    private ImageView photoView;
    private Button commentButton;
    /**
     * Set from the "DisplayFaktor" extra in onCreate. It defaults to 0.0 when the extra is
     * missing, which scales the photo to zero size.
     */
    private static double displayFactor;
    
    /**
     * Result code 0 closes the dialog normally. onClickMail below returns 77 so the caller can
     * tell the two apart.
     */
    public void onClickAll(final View v) {
        setResult(0);
        finish();
    }
    
    public void onClickMail(final View v) {
        setResult(77);
        finish();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.skdialog);
        final String newline = System.getProperty("line.separator");
        this.titleView = (TextView)this.findViewById(R.id.textView_skdialog_title);
        this.itemsView = (TextView)this.findViewById(R.id.textView_skdialog_items);
        this.textColorView = (TextView)this.findViewById(R.id.textView_skdialog_TextColor);
        this.photoView = (ImageView)this.findViewById(R.id.imageView_skdialog_Foto);
        this.commentButton = (Button)this.findViewById(R.id.buttonKISpielkommentarButton);
        this.displayFactor = this.getIntent().getDoubleExtra("DisplayFaktor",
            0.0);
        this.getIntent().getIntExtra("nextstep", 0);
        this.titleView.setText(this.getIntent().getStringExtra("title"));
        this.itemsView.setText(this.getIntent().getStringExtra("text"));
        this.textColorView.setText(this.getIntent().getStringExtra("textColor"));
        final boolean bTestspiel = this
            .getIntent()
            .getBooleanExtra("bTestspiel", false);
        final boolean configKISpielkommentarButtonAnzeige =
            this.getIntent().getBooleanExtra("configKISpielkommentarButtonAnzeige", false);
        this.commentButton.setVisibility(DebugLog.visibility(configKISpielkommentarButtonAnzeige));
        // The layout size of the photo is multiplied by displayFactor × 0.9. For example, 200 px
        // with factor 1.5 gives round(200 × 1.35) = 270 px.
        final int pic_H = this.photoView.getLayoutParams().height;
        final int pic_W = this.photoView.getLayoutParams().width;
        this.photoView.getLayoutParams().height =
            (int)Math.round(pic_H * (displayFactor * 0.9));
        this.photoView.getLayoutParams().width =
            (int)Math.round(pic_W * (displayFactor * 0.9));
        // A test game replaces the outcome text with a repeat notice plus the original text in
        // brackets, on a dark blue background.
        if (bTestspiel) {
            this.textColorView.setBackgroundResource(R.color.testspiel_darkblue);
            final String text =
            		"Wiederholung ohne Wertung!" + newline + "("
                    + this.getIntent().getStringExtra
                    ( "textColor" ) + ")" ;
            this.textColorView.setText(text );
        } else {
            // Without a "red" extra the default is true, so the background is red unless the
            // caller passes false.
            this.textColorView.setBackgroundResource(this.getIntent().getBooleanExtra( "red",
                    true ) ? R.color.verlohren_red : R.color.gewonnen_green);
        }
        // Player 1 is assumed when "spieler" is missing.
        final int winnerSpieler = this.getIntent().getIntExtra("spieler", 1);
        SpeakerImages.setSpeakerPhoto(this.photoView, winnerSpieler);
        // Checked after all views are filled, so auto-close still runs the whole setup before
        // finishing.
        if (MainSchafkopfActivity.autoCloseDialogs) {
            this.finish();
        }
    }
}
