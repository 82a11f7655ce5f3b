/*
 * Shows a practice dialog with four choices: repeat the last game, or swap cards with player 2, 3
 * or 4, plus a back option. onCreate reads the display factor and player names from the Intent
 * extras and calls scaleLayouts to bind and resize the views. It then fills in the pictures and
 * labels. Each choice finishes the activity with its number 1–4 as result code, and back finishes
 * with RESULT_CANCELED. Views and settings sit in static fields that each onCreate overwrites, and
 * onDestroy frees the media player if one is held.
 */
package de.drararia.schafkopfamstammtischlib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.DebugLog;
import app.speaker.SpeakerImages;

import schafkopf.am.stammtisch.frei.R;

@SuppressWarnings("ConstantConditions")
public class Dialog_Nochmal_Activity extends Activity {

	private static LinearLayout layout400;

	private MediaPlayer mediaPlayer;
	private static String spielerName1, spielerName2, spielerName3, spielerName4;
	/**
	 * Comes from the DisplayFaktor extra. It defaults to 0 when the extra is missing, which
	 * shrinks every scaled size and text size in scaleLayouts to 0.
	 */
	private static double displayFaktor = 0.;
	private static boolean configSound;
	private static int configRueckseite;

    private static ImageView
          dummyTitleImage1,
          dummyTitleImage2,
          dummyImage1,
          dummyImage2,
          dummyImage3,
          dummyImage4,
          eintragImage1,
          eintragImage2,
          eintragImage3,
          eintragImage4,
          zurueckImage;

	private static TextView
          titleText,
          eintragText1,
          eintragText2,
          eintragText3,
          eintragText4,
          zurueckText,
          bottomCommentText;

   // Anpassen der Views
   private void scaleLayouts() {
      // Views are drawn at 90% of the display factor; for example, displayFaktor 1.2 gives 1.08,
      // turning a layout width of 400 px into 432.
      double widthFaktor = 0.9 * displayFaktor;
      double heightFaktor = 0.9 * displayFaktor;

      layout400 =  findViewById(R.id.LinearLayout400);
      // The scaling starts from the width declared in the layout and writes the result back into
      // the same LayoutParams object.
      int layoutWidth = layout400.getLayoutParams().width;
      layout400.getLayoutParams().width = (int)Math.round(layoutWidth * widthFaktor);

      dummyTitleImage1 = findViewById(R.id.imageViewDummyTitle1);
      dummyTitleImage2 = findViewById(R.id.imageViewDummyTitle2);
      dummyImage1 = findViewById(R.id.imageViewDummy1);
      dummyImage2 = findViewById(R.id.imageViewDummy2);
      dummyImage3 = findViewById(R.id.imageViewDummy3);
      dummyImage4 = findViewById(R.id.imageViewDummy4);
      eintragImage1 = findViewById(R.id.imageViewEintrag1);
      eintragImage2 = findViewById(R.id.imageViewEintrag2);
      eintragImage3 = findViewById(R.id.imageViewEintrag3);
      eintragImage4 = findViewById(R.id.imageViewEintrag4);
      zurueckImage = findViewById(R.id.imageViewZurueck);

      // Bildgroessen holen
      int heightDummy1 = dummyImage1.getLayoutParams().height;
      int widthDummy1 = dummyImage1.getLayoutParams().width;
      int heightEintrag1 = eintragImage1.getLayoutParams().height;
      int widthEintrag1 = eintragImage1.getLayoutParams().width;
      int heightZurueck = zurueckImage.getLayoutParams().height;
      int widthZurueck = zurueckImage.getLayoutParams().width;

      // Bilder scalen
      dummyImage1.getLayoutParams().height = (int)Math.round(heightDummy1 * heightFaktor);
      dummyImage1.getLayoutParams().width = (int)Math.round(widthDummy1 * widthFaktor);
      dummyImage2.getLayoutParams().height = (int)Math.round(heightDummy1 * heightFaktor);
      dummyImage2.getLayoutParams().width = (int)Math.round(widthDummy1 * widthFaktor);
      dummyImage3.getLayoutParams().height = (int)Math.round(heightDummy1 * heightFaktor);
      dummyImage3.getLayoutParams().width = (int)Math.round(widthDummy1 * widthFaktor);
      dummyImage4.getLayoutParams().height = (int)Math.round(heightDummy1 * heightFaktor);
      dummyImage4.getLayoutParams().width = (int)Math.round(widthDummy1 * widthFaktor);
      eintragImage1.getLayoutParams().height = (int)Math.round(heightEintrag1 * heightFaktor);
      eintragImage1.getLayoutParams().width = (int)Math.round(widthEintrag1 * widthFaktor);
      eintragImage2.getLayoutParams().height = (int)Math.round(heightEintrag1 * heightFaktor);
      eintragImage2.getLayoutParams().width = (int)Math.round(widthEintrag1 * widthFaktor);
      eintragImage3.getLayoutParams().height = (int)Math.round(heightEintrag1 * heightFaktor);
      eintragImage3.getLayoutParams().width = (int)Math.round(widthEintrag1 * widthFaktor);
      eintragImage4.getLayoutParams().height = (int)Math.round(heightEintrag1 * heightFaktor);
      eintragImage4.getLayoutParams().width = (int)Math.round(widthEintrag1 * widthFaktor);
      zurueckImage.getLayoutParams().height = (int)Math.round(heightZurueck * heightFaktor);
      zurueckImage.getLayoutParams().width = (int)Math.round(widthZurueck * widthFaktor);

      // Bildgroessen holen
      heightDummy1 = dummyTitleImage1.getLayoutParams().height;
      widthDummy1 = dummyTitleImage1.getLayoutParams().width;

      // Bilder scalen
      dummyTitleImage1.getLayoutParams().height = (int)Math.round(heightDummy1 * heightFaktor);
      dummyTitleImage1.getLayoutParams().width = (int)Math.round(widthDummy1 * widthFaktor);

      // Bildgroessen holen
      heightDummy1 = dummyTitleImage2.getLayoutParams().height;
      widthDummy1 = dummyTitleImage2.getLayoutParams().width;

      // Bilder scalen
      dummyTitleImage2.getLayoutParams().height = (int)Math.round(heightDummy1 * heightFaktor);
      dummyTitleImage2.getLayoutParams().width = (int)Math.round(widthDummy1 * widthFaktor);

      // Texte
      titleText = findViewById(R.id.textViewTitle);
      eintragText1 = findViewById(R.id.textViewEintrag1);
      eintragText2 = findViewById(R.id.textViewEintrag2);
      eintragText3 = findViewById(R.id.textViewEintrag3);
      eintragText4 = findViewById(R.id.textViewEintrag4);
      zurueckText = findViewById(R.id.textViewZurueck);
      bottomCommentText = findViewById(R.id.textViewBottomComment);

      // Text sizes
      titleText.setTextSize((int)(16.0* heightFaktor));
      zurueckText.setTextSize((int)(14.0* heightFaktor));
      eintragText1.setTextSize((int)(12.0* heightFaktor));
      eintragText2.setTextSize((int)(12.0* heightFaktor));
      eintragText3.setTextSize((int)(12.0* heightFaktor));
      eintragText4.setTextSize((int)(12.0* heightFaktor));
      bottomCommentText.setTextSize((int)(10.0* heightFaktor));
   }

	private void releaseMediaPlayer() {
      // Any failure here is only logged, so onDestroy still completes.
      try {
         if (mediaPlayer != null) {
            //stop only if playing
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();

            mediaPlayer.reset();
            mediaPlayer.release();
            // Clearing the field makes a second call do nothing.
            mediaPlayer = null;
         }
      } catch (Exception e) {
         DebugLog.error("***** stop MediaPlayer exception: " + e.toString());
      }
   }

	public void stopSound() {
	}
	
	/**
	 * Result codes 1 to 4 differ from the RESULT_CANCELED (0) of onClickZurueck, so the caller can
	 * tell a choice from going back.
	 */
	public void onClickEintrag1(View v) {
		stopSound();
		setResult(1);
		finish();	
	}
	public void onClickEintrag2(View v) {
		stopSound();
		setResult(2);
		finish();	
	}
	public void onClickEintrag3(View v) {
		stopSound();
		setResult(3);
		finish();	
	}
	public void onClickEintrag4(View v) {
		stopSound();
		setResult(4);
		finish();	
	}
	public void onClickZurueck(View v) {
		stopSound();
		setResult(RESULT_CANCELED);
		finish();	
	}

	// ### Android Methoden ###
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before scaleLayouts, whose findViewById calls search it.
		setContentView(R.layout.dialog_nochmal);
		
		// im Extra gibt es folgende werte:
		displayFaktor = getIntent().getDoubleExtra("DisplayFaktor",0);
		configSound = getIntent().getBooleanExtra("configSound", false);
		spielerName1 = getIntent().getStringExtra("SpielerName1");
		spielerName2 = getIntent().getStringExtra("SpielerName2");
		spielerName3 = getIntent().getStringExtra("SpielerName3");
		spielerName4 = getIntent().getStringExtra("SpielerName4");
		configRueckseite = getIntent().getIntExtra("configRueckseite",3);

      // Must run before the lines below, because it assigns eintragImage1–4 and the text fields.
      // Without it they would be null, or, being static, still point at views of an earlier
      // instance.
      scaleLayouts();
		
		// Entries 2 to 4 show the photo SpeakerImages gives players 2, 3 and 4; entry 1 shows the
		// stapel drawable.
		SpeakerImages.setSpeakerPhoto(eintragImage2, 2);
		SpeakerImages.setSpeakerPhoto(eintragImage3, 3);
		SpeakerImages.setSpeakerPhoto(eintragImage4, 4);
		eintragImage1.setImageResource(R.drawable.stapel);
		
		titleText.setText("\u00dcbungsspiel");
		eintragText1.setText("Letztes Spiel wiederholen.");
		// A missing name extra is concatenated as the text "null".
		eintragText2.setText("Karten tauschen mit: " + spielerName2);
		eintragText3.setText("Karten tauschen mit: "  + spielerName3);
		eintragText4.setText("Karten tauschen mit: "  + spielerName4);
	}

	@Override
	public void onDestroy() {
		DebugLog.debug("onDestroy start");
		super.onDestroy();
		releaseMediaPlayer();
		DebugLog.debug("onDestroy end");
	}
}
