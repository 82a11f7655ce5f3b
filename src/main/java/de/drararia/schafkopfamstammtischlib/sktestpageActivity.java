/*
 * Test page with buttons for screen size, sound playback, a card generator round trip and result
 * codes. The create button fills the static cardIds array and starts spielgeneratorActivity with
 * request code 7099. onActivityResult handles that request and shows the first three returned card
 * ids as toasts. Sound buttons pick a raw resource by their view tag and play it through one
 * shared MediaPlayer. It is released before each new sound and by the reset handler. The mail and
 * test game handlers finish with a result code for the caller.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

public class sktestpageActivity extends AppCompatActivity {
    
    private static Button testButton1;
    private static Button createButton;
    private static Button testButton2;
    private static Button testButton3;
    private static TextView errorMessageView;
    private static TextView sysInfoView;
    private static MediaPlayer mediaPlayer;
    /**
     * Nine slots. The create button writes indices 0 to 7, so index 8 keeps its earlier value, 0
     * if never set. The array is static, so values persist across instances.
     */
    public static int[] cardIds = new int[9];
    
    /**
     * Only request code 7099 is known. Any other code falls through to the "unknown page" toast.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7099: {
                // Result code 1 must come with a "freieKarten" int array of at least three
                // entries, since entries 0 to 2 are read.
                if (resultCode == 1) {
                    final Bundle newCardIdsBundle = data.getExtras();
                    final int[] newCardIds =
                    newCardIdsBundle.getIntArray("freieKarten");
                    Toast.makeText(this, "Cards[0] " + newCardIds[0],
                        Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, "Cards[1] " + newCardIds[1],
                        Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, "Cards[2] " + newCardIds[2],
                        Toast.LENGTH_SHORT).show();
                    return;
                    
                }
                // Any other result from the generator is just shown as its number.
                Toast.makeText(this, "spielgenerator resultCode: " + resultCode,
                    Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this, "unknown page requestCode: " + requestCode,
            Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Result code 40007 is the value the caller checks for this button.
     */
    public void onClickMail(final View v) {
        setResult(40007);
        finish();
    }
    
    public void onClickSound(final View v) {
        String soundResource = "";
        // The view tag must parse as an int. A non-numeric tag throws NumberFormatException. Tags
        // 3, 2 and 1 pick the sound. Any other tag leaves the name empty, so no resource is found
        // and nothing plays.
        final int mediaTag = Integer.parseInt(v.getTag().toString());
        if (mediaTag == 3)
            soundResource = "s1spiele_wav";
        else if (mediaTag == 2)
            soundResource = "s1spiele_id3v2";
        else if (mediaTag == 1)
            soundResource = "s1spiele_id3v1";
        final int resID =
            this.getResources().getIdentifier(soundResource, "raw",
                this.getPackageName());
        // getIdentifier returns 0 when no raw resource has that name. In that case the current
        // sound keeps playing.
        if (resID != 0) {
            // The previous sound is released before the next one starts; this one plays until the
            // reset button or the next sound.
            onClickSoundReset(v);
            try {
                // Any exception while creating or starting the player puts its message into the
                // error text view.
                mediaPlayer = MediaPlayer.create(this.getBaseContext(), resID);
                mediaPlayer.start();
            } catch (final Exception e) {
                errorMessageView.setText(e.getMessage());
            }
        }
    }
    
    public void onClickSoundReset(final View v) {
        // Nothing to release if no sound has played yet.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    public void onClickSysInfo(final View v) {}
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sktestpage);
        this.createButton =
            (Button)this.findViewById(R.id.button_sktestpage_create);
        this.testButton1 =
            (Button)this.findViewById(R.id.button_sktestpage_1);
        this.testButton2 =
            (Button)this.findViewById(R.id.button_sktestpage_2);
        this.testButton3 =
            (Button)this.findViewById(R.id.button_sktestpage_3);
        this.errorMessageView =
            (TextView)this.findViewById(R.id.textView_errormessage);
        this.sysInfoView =
            (TextView)this.findViewById(R.id.textViewSysInfo);
        this.sysInfoView.setText(this.getIntent().getStringExtra("sysInfo"));
        // Shows the default display's width and height in pixels as a toast.
        this.testButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Display display =
                    sktestpageActivity.this.getWindowManager()
                        .getDefaultDisplay();
                display.getOrientation();
                final int screenWidth = display.getWidth();
                final int screenHeight = display.getHeight();
                Toast.makeText(sktestpageActivity.this, "width " + screenWidth
                    + " height " + screenHeight, Toast.LENGTH_SHORT).show();
            }
        });
        
        // Builds a fixed set of eight card ids and sends them to the generator. The answer arrives
        // in onActivityResult under the same request code 7099.
        this.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The ids are fixed: 5–8 and 18–21.
                sktestpageActivity.cardIds[0] = 5;
                sktestpageActivity.cardIds[1] = 6;
                sktestpageActivity.cardIds[2] = 7;
                sktestpageActivity.cardIds[3] = 8;
                
                sktestpageActivity.cardIds[4] = 18;
                sktestpageActivity.cardIds[5] = 19;
                sktestpageActivity.cardIds[6] = 20;
                sktestpageActivity.cardIds[7] = 21;

                Bundle newCardIdsBundle;
                newCardIdsBundle = new Bundle();
                newCardIdsBundle.putIntArray("freieKarten",
                    sktestpageActivity.cardIds);
                
                final Intent generatorIntent = new Intent(
                    sktestpageActivity.this, spielgeneratorActivity.class);
                generatorIntent.putExtras(newCardIdsBundle);
                
                // 7099 must match the case in onActivityResult, or the answer is reported as an
                // unknown request.
                sktestpageActivity.this.startActivityForResult(
                    generatorIntent, 7099);
                
            }
        });
        
    }
    
    /**
     * The button's tag, parsed as an int, becomes the result code, so each test game button in the
     * layout chooses its own code through its tag.
     */
    public void onTestSpielButtonClick(final View v) {
        final int tag = Integer.parseInt(v.getTag().toString());
        
        this.setResult(tag);
        
        this.finish(); // finish
    }
    
}
