/*
 * Shows up to eight cards of a hand passed in the starting intent and returns the player's choice
 * as a numeric result code. onCreate binds the eight image slots. It picks each slot's picture
 * from cardImages by the card number at positions 1 to 8 of the "NetKarten" array, and hides slots
 * whose number is 0 or below. Each click handler except onClickSchuss sets one result code and
 * finishes, so the first such click ends the screen. onClickSchuss only sets a flag and leaves the
 * screen open.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

//Karten vergeben bzw. Layout vorbereiten
public class NetActivity
    extends
    AppCompatActivity
{
  /**
   * Drawable ids indexed by card number 0 to 32; a card number outside that range throws
   * ArrayIndexOutOfBoundsException in onCreate.
   */
  private Integer [] cardImages =
      { R.drawable.k0, R.drawable.k1, R.drawable.k2,
        R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6, R.drawable.k7,
        R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12,
        R.drawable.k13, R.drawable.k14, R.drawable.k15, R.drawable.k16, R.drawable.k17,
        R.drawable.k18, R.drawable.k19, R.drawable.k20, R.drawable.k21, R.drawable.k22,
        R.drawable.k23, R.drawable.k24, R.drawable.k25, R.drawable.k26, R.drawable.k27,
        R.drawable.k28, R.drawable.k29, R.drawable.k30, R.drawable.k31, R.drawable.k32
      };

  private ImageView cardSlot1;
  private ImageView cardSlot2;
  private ImageView cardSlot3;
  private ImageView cardSlot4;
  private ImageView cardSlot5;
  private ImageView cardSlot6;
  private ImageView cardSlot7;
  private ImageView cardSlot8;

  private boolean   schuss;
  
  //******* Layout-Organisation
  private int toVisibility(boolean b)
  {
    // INVISIBLE rather than GONE keeps a hidden slot's space, so the remaining cards stay in their
    // places.
    return b? View.VISIBLE : View.INVISIBLE;
  }
  
  //*** Buttons

  public void onClickCard(View v)
  {
    // The clicked view's tag holds its slot number, so tag "3" yields result 12003; a tag that is
    // not an integer throws NumberFormatException.
    setResult(12000+Integer.parseInt(v.getTag().toString()));
    finish();
  }
  public void onClickLaubAss(View v)
  {
    // Result codes fall in bands: 10007 here, 11001/11002 for the Legen answers, 11101/11102 for
    // the Spielen answers and 12000 plus the tag for cards. The receiver can tell the choice from
    // the number alone.
    setResult(10006+1);
    finish();
  }
  public void onClickLegenJa(View v)
  {
    setResult(11000+1);
    finish();
  }
  public void onClickLegenNein(View v)
  {
    setResult(11000+2);
    finish();
  }
  public void onClickSchuss(View v)
  {
    schuss=true;
  }
  public void onClickSpielenJa(View v)
  {
    setResult(11100+1);
    finish();
  }

  public void onClickSpielenNein(View v)
  {
    setResult(11100+2);
    finish();
  }
  
  // *********** Activity

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.net);
    
    cardSlot1 = (ImageView) findViewById(R.id.ImageViewK1);
    cardSlot2 = (ImageView) findViewById(R.id.ImageViewK2);
    cardSlot3 = (ImageView) findViewById(R.id.ImageViewK3);
    cardSlot4 = (ImageView) findViewById(R.id.ImageViewK4);
    cardSlot5 = (ImageView) findViewById(R.id.ImageViewK5);
    cardSlot6 = (ImageView) findViewById(R.id.ImageViewK6);
    cardSlot7 = (ImageView) findViewById(R.id.ImageViewK7);
    cardSlot8 = (ImageView) findViewById(R.id.ImageViewK8);

    // Each bringToFront moves the slot to the top of its parent's drawing order, so after this
    // sequence slot 8 lies above slot 7 and so on down to slot 1.
    cardSlot1.bringToFront();
    cardSlot2.bringToFront();
    cardSlot3.bringToFront();
    cardSlot4.bringToFront();
    cardSlot5.bringToFront();
    cardSlot6.bringToFront();
    cardSlot7.bringToFront();
    cardSlot8.bringToFront();

    // Index 0 of the array is never read, so it needs at least nine entries or the reads below
    // throw; a missing extra gives null and the first access throws.
    int netKarten[]= getIntent().getIntArrayExtra("NetKarten");
    cardSlot1.setImageResource(cardImages[netKarten[1]]);
    cardSlot2.setImageResource(cardImages[netKarten[2]]);
    cardSlot3.setImageResource(cardImages[netKarten[3]]);
    cardSlot4.setImageResource(cardImages[netKarten[4]]);
    cardSlot5.setImageResource(cardImages[netKarten[5]]);
    cardSlot6.setImageResource(cardImages[netKarten[6]]);
    cardSlot7.setImageResource(cardImages[netKarten[7]]);
    cardSlot8.setImageResource(cardImages[netKarten[8]]);

    // A card number 0 still gets an image set above but is hidden here, e.g. netKarten[4]=0 leaves
    // slot 4 invisible.
    cardSlot1.setVisibility(toVisibility(netKarten[1]>0));
    cardSlot2.setVisibility(toVisibility(netKarten[2]>0));
    cardSlot3.setVisibility(toVisibility(netKarten[3]>0));
    cardSlot4.setVisibility(toVisibility(netKarten[4]>0));
    cardSlot5.setVisibility(toVisibility(netKarten[5]>0));
    cardSlot6.setVisibility(toVisibility(netKarten[6]>0));
    cardSlot7.setVisibility(toVisibility(netKarten[7]>0));
    cardSlot8.setVisibility(toVisibility(netKarten[8]>0));
  }
}
