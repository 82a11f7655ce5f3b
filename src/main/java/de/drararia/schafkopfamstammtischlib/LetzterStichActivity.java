/*
 * Shows the four cards of the last trick, taken from the extras LS1 to LS4, in a cross around the
 * screen centre, with the player name in the title. The LastErst extra decides which card lies
 * lowest and which way a half-transparent arrow points. Both buttons only close the screen.
 */
package de.drararia.schafkopfamstammtischlib;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;

import schafkopf.am.stammtisch.frei.R;

/**
 * Zeige Infofenster "Letzter Stich" an
 * 
 */
public class LetzterStichActivity extends AppCompatActivity {
	private int lastStichPlayer;
	private static ImageView stichImage1;
	private static ImageView stichImage2;
	private static ImageView stichImage3;
	private static ImageView stichImage4;
	private static ImageView arrowImage;
	private static TextView titleText;
	
	private static void setViewPosition(View view,double top ,double left){
		DebugLog.setPosition(view,top, left);
	}

	public static int getCardResource(int cardcode){
		return DebugLog.getCardResource(cardcode);
	}

	private void setCardImage(ImageView imageView, int cardcode, int position){
		DebugLog.setRotatedImage(this.getResources(),imageView,cardcode,position);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letzterstich);
		arrowImage = (ImageView) this.findViewById(R.id.imageViewPfeil);
		stichImage1 = (ImageView) this.findViewById(R.id.ImageView_LS1);
		stichImage2 = (ImageView) this.findViewById(R.id.ImageView_LS2);
		stichImage3 = (ImageView) this.findViewById(R.id.ImageView_LS3);
		stichImage4 = (ImageView) this.findViewById(R.id.ImageView_LS4);
		titleText = (TextView) this.findViewById(R.id.textView_letzterStich_title);
		lastStichPlayer = this.getIntent().getIntExtra("LastErst", 0);
		String spielerName = this.getIntent().getStringExtra("Spieler");
		int ls1 = this.getIntent().getIntExtra("LS1", 0);
		int ls2 = this.getIntent().getIntExtra("LS2", 0);
		int ls3 = this.getIntent().getIntExtra("LS3", 0);
		int ls4 = this.getIntent().getIntExtra("LS4", 0);

		titleText.setText("Letzter Stich: "+spielerName);
		setCardImage(stichImage1, getCardResource(ls1), 3);
		setCardImage(stichImage2, getCardResource(ls2), 93);
		setCardImage(stichImage3, getCardResource(ls3), -4);
		setCardImage(stichImage4, getCardResource(ls4), 87);

		// Fensterbild definieren
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Card size depends only on the screen width: a screen 1080 pixels wide gives cardWidth
		// 270 and cardHeight round(2700 / 5.5) = 491.
		int cardWidth= (int) Math.round((double)screenWidth/4);
		int cardHeight = (int) Math.round(10 * cardWidth / 5.5);
		stichImage1.getLayoutParams().height=cardHeight;
		// Cards 2 and 4 swap width and height because they lie sideways.
		stichImage2.getLayoutParams().height=cardWidth;
		stichImage3.getLayoutParams().height=cardHeight;
		stichImage4.getLayoutParams().height=cardWidth;
		stichImage1.getLayoutParams().width=cardWidth;
		stichImage2.getLayoutParams().width=cardHeight;
		stichImage3.getLayoutParams().width=cardWidth;
		stichImage4.getLayoutParams().width=cardHeight;
		
		//Karten gruppieren
		setViewPosition(stichImage1,-20+cardHeight/4+((double)screenHeight/2),(((double)screenWidth/2))-cardWidth/2);
		setViewPosition(stichImage2,-20+((double)screenHeight/2)-cardWidth/2,(((double)screenWidth/2))-cardHeight);
		setViewPosition(stichImage3,-20+((double)screenHeight/2)-cardHeight,((double)screenWidth/2)-cardWidth/2);
		setViewPosition(stichImage4,-20+((double)screenHeight/2)-cardWidth/2,((double)screenWidth/2)+5);
		// This pass leaves card 4 on top. The next three lines then lift cards 1 up to LastErst -
		// 1 in order, so card LastErst ends lowest and the rest stack cyclically after it:
		// LastErst 3 gives, from the top, 2, 1, 4, 3. Values below 2, including the default 0,
		// keep 4 on top.
		stichImage1.bringToFront();
		stichImage2.bringToFront();
		stichImage3.bringToFront();
		stichImage4.bringToFront();
		
		if (lastStichPlayer > 1)stichImage1.bringToFront();
		if (lastStichPlayer > 2)stichImage2.bringToFront();
		if (lastStichPlayer > 3)stichImage3.bringToFront();
		
		// Only the values 4, 1 and 2 set the arrow image; for 3 or any other value the arrow keeps
		// what the layout gives it.
		if (lastStichPlayer == 4)setCardImage(arrowImage, R.drawable.pfeilrund, 90);
		if (lastStichPlayer == 1)setCardImage(arrowImage, R.drawable.pfeilrund, 180);
		if (lastStichPlayer == 2)setCardImage(arrowImage, R.drawable.pfeilrund, 270);
		
		// ImageView.setAlpha(int) takes 0 to 255, so 140 is about 55 % opaque.
		arrowImage.setAlpha(140);
		arrowImage.bringToFront();

		stichImage1.setVisibility(View.VISIBLE);
		stichImage2.setVisibility(View.VISIBLE);
		stichImage3.setVisibility(View.VISIBLE);
		stichImage4.setVisibility(View.VISIBLE);
	}
	/** Button Ok Clicked */
	public void onClickOk(View view) {
		finish();
	}
	/** Button Alle */
	public void onClickAll(View view) {
		finish();
	}
}
