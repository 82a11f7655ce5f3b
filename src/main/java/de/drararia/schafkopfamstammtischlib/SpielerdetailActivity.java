/*
 * Edits one player's display name, photo and voice, stored in a SharedPreferences file whose name
 * comes from the starting intent along with the player number. onCreate wires the voice spinner,
 * and loadSettings fills name, photo code and spinner position from keys suffixed with the player
 * number. onPause writes them back through saveSettings, so every way of leaving the screen
 * persists the edits. Choosing a voice plays its sample through a MediaPlayer shared by all
 * instances, except for the first selection after opening. The photo is picked in
 * FotoGalerieActivity and read back from preferences in onActivityResult.
 */
package de.drararia.schafkopfamstammtischlib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;
import app.speaker.SeatOrder;
import app.speaker.SpeakerImages;

import schafkopf.am.stammtisch.frei.R;

public class SpielerdetailActivity extends AppCompatActivity {

	/**
	 * Request code that onActivityResult matches to recognise the gallery's answer.
	 */
	private static final int ACTIVITY_ID_GALLERY = 72;

	// ******* Daten der aktuellen Spieleinstellungen, die permanent gespeichert
	// werden
	private EditText etName;
	private String spielerName;
	private String fotoCode;
	private ImageView imageFoto;
	private Spinner spinStimme;
	/**
	 * Player number from the intent, default 0; it suffixes every preference key, e.g. player 2
	 * uses "configSpielerStimme2".
	 */
	private int selectedSpielerNr;
	/**
	 * Every opening sets the flag again, so the spinner's first automatic selection is skipped
	 * however the last screen was left.
	 */
	private static boolean skipOnSelected=true;
	private String prefsName;
	/**
	 * Static, so one player is shared by all instances; onPause releases it.
	 */
	private static android.media.MediaPlayer mp=null;

	// ****** Sound-Wiedergabe der Spielerstimmen aber nur mit verfuegbaren
	// wav-Titeln
	private void playW8sound(String sound) {
		int picResID;
		try {
			// Looks up a raw resource by name; 0 means no such sound exists, which is logged
			// instead of played.
			picResID = this.getResources().getIdentifier(sound, "raw",	getPackageName());	
			if (picResID != 0) {
				// A player that is still playing is kept and the new sound is dropped; a finished
				// one is released so a new one can be created for this resource.
				if (mp != null) {
					if (!mp.isPlaying()) {
						mp.release();
						mp = null;
					}
				}
				if (mp == null) {
					mp = android.media.MediaPlayer.create(this.getBaseContext(),picResID);
					mp.start();
				}
			} else DebugLog.error("Unknown W8Sound Spielerdetail wav: " + sound);	
		}catch (Exception e) {
    	String ex=e.toString();
    		// When the exception text is exactly the bare NullPointerException name, case ignored,
    		// a readable message is logged in its place; other exceptions keep their text.
    		ex=ex.equalsIgnoreCase("Java.lang.nullpointerexception")?"Tonausgabe Problem":ex;
			DebugLog.error(sound+" "+ex);
		}
	} // playW8sound
	
	private int getSelectedVoice (Spinner s) {
	  // Spinner positions map to voice numbers through SeatOrder.order; findSpinnerPosition does
	  // the reverse lookup.
	  int aktVoice=SeatOrder.order[s.getSelectedItemPosition()];
    DebugLog.debug("getSelectedSpinnerValue_Stimme Stimme: "+aktVoice);
		return aktVoice;
	} // getSelectedVoice
	
	private int findSpinnerPosition(int aktVoice){
	  int arrayPos=0;
    // The last matching index wins, and a voice absent from SeatOrder.order yields position 0.
    for (int i=0;i<SeatOrder.order.length;i++){
	    	if (SeatOrder.order[i]==aktVoice) arrayPos=i;
	    }
    DebugLog.debug("getSpinnerArrayPos "+arrayPos);
    return arrayPos;
	} // findSpinnerPosition
	// *******************

	@Override
	protected void onPause() {
		Log.d("Debug", "onPause Einstellungen");
		// Saving here covers back, exit and leaving the app alike; releasing the static player
		// stops any sound still running.
		saveSettings();
		if (mp != null) {mp.release();mp = null;	}	
		super.onPause();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielerdetail);
		DebugLog.debug("onCreate spielerdetail");
		etName = (EditText) findViewById(R.id.editText_spielername);
		imageFoto = (ImageView) findViewById(R.id.imageView_FotoSpieler);

		selectedSpielerNr = getIntent().getIntExtra("selectedSpielerNr", 0);
    prefsName=getIntent().getStringExtra("ConfigSharedPreferencesName");
    DebugLog.debug("selectedSpielerNr "+selectedSpielerNr);
		spinStimme = (Spinner) findViewById(R.id.spinnerStimme);
		skipOnSelected=true;
		// Registered before loadSettings, so the listener also sees the selection set there; the
		// skip flag keeps that first callback from playing a sound.
		spinStimme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,	long arg3) {
				loadSavedVoice();
				aktVoice = getSelectedVoice(spinStimme);
				DebugLog.debug("Spinner onSelect Stimme: "+aktVoice);
		    if (skipOnSelected) {
          //erstes Beruehren der Spinner beim Einblenden des Dialoges nicht als Stimmenausgabe werten!
		      skipOnSelected=false;
		    }
		    else {
		    // Sound plays only while SeatOrder.enabled is set; the resource name is built from the
		    // voice, e.g. voice 3 plays "s3spiele".
		    if (SeatOrder.enabled)
		      playW8sound("s"+aktVoice+"spiele");
		    }
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		loadSettings();//Einstellungen laden+anzeigen

		showPlayerImage(imageFoto, selectedSpielerNr);
		etName.setText(spielerName);
	}

	public void onClickBack(View v) {
	  skipOnSelected=true;
		this.finish();
	}

	public void onClickDummy(View v) {
	}

	public void onClickExit(View v) {
	  skipOnSelected=true;
		this.finish();
	}

	public void onClickFoto(View v) {
		Intent i = new Intent(this, FotoGalerieActivity.class);
		i.putExtra("SharedPreferencesName", prefsName);
    i.putExtra("selectedSpielerImage", fotoCode);
		i.putExtra("selectedSpielerNr", selectedSpielerNr);
		DebugLog.debug("FotoCode: "+fotoCode);
		startActivityForResult(i, ACTIVITY_ID_GALLERY);
	}

  private void loadSettings() {
    DebugLog.debug("readini spielerdetail");
    SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
    // An empty photo code means no chosen photo; showPlayerImage then falls back to the speaker
    // photo for the player number.
    fotoCode=prefs.getString("SpielerFotoSharedCode"+selectedSpielerNr,"");
    spielerName= prefs.getString("configSpielerName"+selectedSpielerNr, "...");
    // The name under configFotoSpielerName wins; configSpielerName is the fallback, and "..." is
    // the default when neither exists.
    spielerName= prefs.getString("configFotoSpielerName"+selectedSpielerNr, spielerName);
    DebugLog.debug("readini spielerdetail name "+spielerName);
    // Without a saved voice, SeatOrder.toSlot gives a default from the player number; the spinner
    // is then moved to that voice's position.
    aktVoice=prefs.getInt("configSpielerStimme"+selectedSpielerNr, SeatOrder.toSlot(selectedSpielerNr));
    Integer vKey=findSpinnerPosition(aktVoice);
    spinStimme.setSelection(vKey);
  }//loadSettings
	
	/**
	 * Voice number of the current spinner choice, written by loadSettings, the selection listener
	 * and saveSettings.
	 */
	private int aktVoice;//aktuelle Stimme
	private int loadSavedVoice(){
  	SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
    int stimme=prefs.getInt("configSpielerStimme"+selectedSpielerNr, 0);
    return stimme;
	}
	
  private void showPlayerImage(ImageView v,int playerNumber) {
    // fotoCode must not be null here; loadSettings and onActivityResult set it to "" at worst.
    if(!fotoCode.equalsIgnoreCase(""))
    {
      DebugLog.debug("spielerdetail setSpielerImage");
      SpeakerImages.setPlayerImage(v, fotoCode);
    }
    else
    {
      SpeakerImages.setSpeakerPhoto(v,playerNumber);
    }    
  }//showPlayerImage  
  
  private void saveSettings() {
    DebugLog.debug("writeini spielerdetails");
    SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
    SharedPreferences.Editor myEditor = prefs.edit();

    spielerName = etName.getText().toString();
    // Line breaks are stripped and each non-overlapping pair of spaces becomes one, so three
    // spaces shrink to two, not one.
    spielerName = spielerName.replaceAll("(\\r|\\n)", "");
    spielerName = spielerName.replaceAll("  ", " ");
    myEditor.putString("configFotoSpielerName"+selectedSpielerNr, spielerName);
    myEditor.putString("SpielerFotoSharedCode"+selectedSpielerNr, fotoCode);
    DebugLog.debug("writeini spielerdetail name "+etName.getText().toString());

    aktVoice=getSelectedVoice(spinStimme);
    // Keys match the ones loadSettings reads; commit writes synchronously before onPause returns.
    myEditor.putInt("configSpielerStimme" + (selectedSpielerNr), (int)aktVoice);
    myEditor.commit();
  }//saveSettings

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case ACTIVITY_ID_GALLERY:
			if (resultCode == Activity.RESULT_OK) {
				// The gallery hands back its choice through the shared preferences under
				// galleryFotoKey, not through the result intent. The new code is only stored under
				// this player's key at the next saveSettings.
				String newCode=getSharedPreferences(prefsName, MODE_PRIVATE).getString(FotoGalerieActivity.galleryFotoKey, "");
					DebugLog.debug("RESULT input "+newCode);
			    fotoCode=newCode;
					DebugLog.debug("skoptions result setSpielerImage");
					showPlayerImage(imageFoto,selectedSpielerNr);
			}
			break;
		default:
			// Any other request code only shows a toast.
			Toast.makeText(this, "unknown page requestCode: " + requestCode, Toast.LENGTH_SHORT).show();
		} // switch
	}
}
