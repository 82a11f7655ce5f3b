/*
 * Shows eight card images picked by the card numbers the caller passes in, lets the user highlight
 * one, and returns the numbers when the user confirms. onCreate binds and sizes the eight views,
 * replaces the static freeCards with the intent's "freieKarten" array, draws the images and
 * preselects the first view. Selecting a card dims all eight with a gray multiply filter, then
 * clears the filter on the chosen one. onClickSpielen puts freeCards into a result bundle with
 * result code 1 and closes the activity.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import schafkopf.am.stammtisch.frei.R;

public class spielgeneratorActivity extends AppCompatActivity {

	/**
	 * Static, so shared by all instances; onCreate replaces it with the intent array, whose first
	 * eight entries must be card numbers 1..32.
	 */
	public static int[] freeCards = new int[9];
	private int selectedCard;
	private ImageView selectedView;
	/**
	 * Computed in onCreate as 1.3 times a card view's width, with a height of width times 10/5.5.
	 */
	private int cardWidthScaled;
	private int cardHeight;

	/**
	 * Thirty-two drawables; card number n uses index n-1.
	 */
	private Integer[] cardImages = {
			R.drawable.k1,
			R.drawable.k2,
			R.drawable.k3,
			R.drawable.k4,
			R.drawable.k5,
			R.drawable.k6,
			R.drawable.k7,
			R.drawable.k8,
			R.drawable.k9,
			R.drawable.k10,
			R.drawable.k11,
			R.drawable.k12,
			R.drawable.k13,
			R.drawable.k14,
			R.drawable.k15,
			R.drawable.k16,
			R.drawable.k17,
			R.drawable.k18,
			R.drawable.k19,
			R.drawable.k20,
			R.drawable.k21,
			R.drawable.k22,
			R.drawable.k23,
			R.drawable.k24,
			R.drawable.k25,
			R.drawable.k26,
			R.drawable.k27,
			R.drawable.k28,
			R.drawable.k29,
			R.drawable.k30,
			R.drawable.k31,
			R.drawable.k32,
	
	};

	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;
	private ImageView cardView4;
	private ImageView cardView5;
	private ImageView cardView6;
	private ImageView cardView7;
	private ImageView cardView8;


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Index is 1-based (1..8); any other value changes nothing. dimmed=true multiplies the view
	 * by gray to dim it, false clears the filter so the card shows normally.
	 */
	private void setCardDimmed(int index, boolean dimmed) {

		if (dimmed) {

			if (index==1) {
				cardView1.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
			}

			if (index==2) {
				cardView2.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);

			}

			if (index==3) {
				cardView3.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);

			}

			if (index==4) {
				cardView4.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
				
			}

			if (index==5) {
				cardView5.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
				
			}

			if (index==6) {
				cardView6.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
				
			}

			if (index==7) {
				cardView7.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
				
			}

			if (index==8) {
				cardView8.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
				
			}

		} else {


			if (index==1) {
				cardView1.setColorFilter(null);
				
			}

			if (index==2) {
				cardView2.setColorFilter(null);
				
			}

			if (index==3) {
				cardView3.setColorFilter(null);
				
			}

			if (index==4) {
				cardView4.setColorFilter(null);
				
			}

			if (index==5) {
				cardView5.setColorFilter(null);

			}

			if (index==6) {
				cardView6.setColorFilter(null);
				
			}

			if (index==7) {
				cardView7.setColorFilter(null);
				
			}

			if (index==8) {
				cardView8.setColorFilter(null);
				
			}


		}



	}


	/**
	 * Loops over 1..8, the indexes setCardDimmed acts on.
	 */
	private void setAllCardsDimmed(boolean dimmed) {
		for (int i = 1; i < 9; i++) {
			setCardDimmed(i, dimmed);
		}
	}

	/**
	 * An index outside 1..8 leaves all cards dimmed and selectedView unchanged, because the
	 * default case returns early.
	 */
	public void selectCard(int cardIndex) {
		setAllCardsDimmed(true);
		setCardDimmed(cardIndex, false);

		// Local copy; the field is assigned only once a valid case has matched.
		ImageView selectedView;

		switch (cardIndex) {
		case 1:
			selectedView = this.cardView1;
			break;
		case 2:
			selectedView = this.cardView2;
			break;
		case 3:
			selectedView = this.cardView3;
			break;
		case 4:
			selectedView = this.cardView4;
			break;
		case 5:
			selectedView = this.cardView5;
			break;
		case 6:
			selectedView = this.cardView6;
			break;
		case 7:
			selectedView = this.cardView7;
			break;
		case 8:
			selectedView = this.cardView8;
			break;

		default:
			return;
		}
		this.selectedView = selectedView;			
	}

	
	public void updateCardImages(){

		// Entries 0..7 of freeCards feed views 1..8; a value of 0 or above 32, or an array with
		// fewer than eight entries, throws ArrayIndexOutOfBoundsException.
		cardView1.setImageResource(cardImages[freeCards[0]-1]);
		cardView2.setImageResource(cardImages[freeCards[1]-1]);
		cardView3.setImageResource(cardImages[freeCards[2]-1]);
		cardView4.setImageResource(cardImages[freeCards[3]-1]);
		cardView5.setImageResource(cardImages[freeCards[4]-1]);
		cardView6.setImageResource(cardImages[freeCards[5]-1]);
		cardView7.setImageResource(cardImages[freeCards[6]-1]);
		cardView8.setImageResource(cardImages[freeCards[7]-1]);

	}
	
	public void onClickCard(View v) {

		// The view's tag must hold the card index as text; for example, "3" selects cardView3, and
		// a non-numeric tag throws NumberFormatException.
		this.selectedCard =  Integer.parseInt(v.getTag().toString());
		selectCard(selectedCard);

	}

	public void onClickMail(View v) {
	}

	public void onClickSpielen(View v) {

		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putIntArray("freieKarten", freeCards);
		resultIntent.putExtras(bundle);
		// The caller receives result code 1 together with the current freeCards under the key
		// "freieKarten".
		setResult(1,resultIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielgenerator);

		this.cardView1 = (ImageView) findViewById(R.id.ImageViewK1);
		this.cardView2 = (ImageView) findViewById(R.id.ImageViewK2);
		this.cardView3 = (ImageView) findViewById(R.id.ImageViewK3);
		this.cardView4 = (ImageView) findViewById(R.id.ImageViewK4);
		this.cardView5 = (ImageView) findViewById(R.id.ImageViewK5);
		this.cardView6 = (ImageView) findViewById(R.id.ImageViewK6);
		this.cardView7 = (ImageView) findViewById(R.id.ImageViewK7);
		this.cardView8 = (ImageView) findViewById(R.id.ImageViewK8);

		// Each view is raised above its siblings in turn, so view 8, raised last, ends up on top
		// of those sharing its parent.
		cardView1.bringToFront();
		cardView2.bringToFront();
		cardView3.bringToFront();
		cardView4.bringToFront();
		cardView5.bringToFront();
		cardView6.bringToFront();
		cardView7.bringToFront();
		cardView8.bringToFront();

		//Set Card size
		Display dis = getWindowManager().getDefaultDisplay();
		int width = dis.getWidth();
		int height = dis.getHeight();

		// Cards are one seventh of the display width and 10/5.5 times as tall. Example: a 1400 px
		// width gives targetWidth 200, destWidth 200 and destHeight round(2000/5.5) = 364; the
		// scaled size is 260 by round(2600/5.5) = 473.
		double targetWidth = (width / 7.0);
		double targetWidthScaled = (1.3 * targetWidth);
		cardWidthScaled = (int) Math.round(targetWidthScaled);
		double targetwidthH = (10 * cardWidthScaled/5.5);
		cardHeight = (int) Math.round( targetwidthH);

		int destWidth = (int) Math.round(targetWidth);
		double destwidthH = (10 * destWidth/5.5);
		int destHeight = (int) Math.round(destwidthH);

		cardView1.getLayoutParams().height = destHeight;
		cardView1.getLayoutParams().width = destWidth;
		cardView2.getLayoutParams().height = destHeight;
		cardView2.getLayoutParams().width = destWidth;
		cardView3.getLayoutParams().height = destHeight;
		cardView3.getLayoutParams().width = destWidth;
		cardView4.getLayoutParams().height = destHeight;
		cardView4.getLayoutParams().width = destWidth;
		cardView5.getLayoutParams().height = destHeight;
		cardView5.getLayoutParams().width = destWidth;
		cardView6.getLayoutParams().height = destHeight;
		cardView6.getLayoutParams().width = destWidth;
		cardView7.getLayoutParams().height = destHeight;
		cardView7.getLayoutParams().width = destWidth;
		cardView8.getLayoutParams().height = destHeight;
		cardView8.getLayoutParams().width = destWidth;


		// Must be set before updateCardImages reads it; a launch without freieKarten leaves
		// freeCards null.
		freeCards = this.getIntent().getIntArrayExtra("freieKarten");
		
		
		updateCardImages();
		

		// Preselects the first view through the click path, so that view's tag must also parse as
		// a number.
		onClickCard(this.cardView1);

	}// end onCreate
}
