/*
 * Lets the user choose a player photo from the camera, the gallery or a comic avatar list. The
 * choice is shown in targetImage and can be turned in quarter steps. On save, the shown bitmap is
 * stored in SharedPreferences as a Base64 PNG under galleryFotoKey. The preferences file name and
 * the starting image come in as intent extras. Each source is started with its own request code
 * and handled in onActivityResult.
 */
package de.drararia.schafkopfamstammtischlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.DebugLog;
import app.speaker.SpeakerImages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import schafkopf.am.stammtisch.frei.R;

/**
 * Aktivitaet, die zur Aufnahme eines Spielerfotos dient (Kamera, Galerie
 * oder Comic)
 * 
 */
public class FotoGalerieActivity extends AppCompatActivity {
	/**
	 * Set from the SharedPreferencesName extra in onCreate and read by saveBitmap; because it is
	 * static, the most recently created instance decides it.
	 */
	private static String savedPreferencesName;
	ImageView targetImage;
	/**
	 * Longest side, in pixels, of images shown from the camera or the gallery.
	 */
	int targetSize = 300;
	static private void logMessage(String message){
		DebugLog.debug(message);
	}

	/**
	 * These request codes tell the three sources apart in onActivityResult.
	 */
	int cameraRequestCode = 1234;
	int galleryRequestCode = 2233;
	int comicRequestCode = 791;
	public static String galleryFotoKey = "currentGallerieFotoCode";

	/**
	 * Width and height swap for 90 and 270 degrees because the whole bitmap is transformed; a
	 * negative angle turns counter-clockwise.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT inserts line breaks,
	 * and decodeBitmap decodes with the same flag.
	 */
	private static String encodeBitmap(Bitmap source){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(imageBytes,Base64.DEFAULT );
		logMessage("imageEncoded");
		return imageEncoded;
	}

	/**
	 * BitmapFactory returns null when the bytes are not an image, and Base64.decode throws
	 * IllegalArgumentException on bad input.
	 */
	private static Bitmap decodeBitmap(String encodedBitmap){
		byte[] imageAsBytes = Base64.decode(encodedBitmap,Base64.DEFAULT);
		Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0,imageAsBytes.length);
		return decodedBitmap;
	}

	/**
	 * commit writes synchronously, so the value is stored before onClickSave calls finish and the
	 * caller can read the key as soon as it gets the result.
	 */
	private  void saveBitmap(Bitmap source,String bitmapKey){
		SharedPreferences prefs = getSharedPreferences(savedPreferencesName,
				MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(bitmapKey, encodeBitmap(source));
		edit.commit();
	}

	private void showBitmap(Bitmap sourceBitmap) {
		DebugLog.debug("setImage bitmap FotoGalerieActivity");
		Bitmap bitMap = scaleBitmap(sourceBitmap,targetSize);

		targetImage.setImageBitmap(bitMap);
	}
	
	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270; any other tag value, and any error while
	 * reading the file, gives 0.
	 */
	public	int getExifRotation(Context context, Uri uri, String picturePath) {
		int rotate = 0;

		try {
			context.getContentResolver().notifyChange(uri, null);
			File imageFile = new File(picturePath);
			ExifInterface exif;
				exif = new ExifInterface(imageFile.getAbsolutePath());

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}

			logMessage("Exif orientation: " + orientation);
			logMessage("Rotate value: " + rotate);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}	
	
	
	/**
	 * Fits the longer side to maxSize and keeps the aspect ratio: 4000 x 3000 with 300 gives ratio
	 * 1.33, height 225 and width 300, while 3000 x 4000 gives 300 high and 225 wide. A square
	 * image takes the second branch.
	 */
	public Bitmap scaleBitmap(Bitmap inBitmap,int maxSize){
		int newHeight, newWidth;

		float inRatio = (float)inBitmap.getWidth()/inBitmap.getHeight();
		if (inRatio>1){
			newHeight=(int)(maxSize/inRatio);
			newWidth=maxSize;
			logMessage("format***quer");
		} else {
			newHeight=maxSize;
			newWidth=(int)(maxSize*inRatio);
			logMessage("format***hoch");
		}
		Bitmap bitMap = Bitmap.createScaledBitmap(inBitmap, newWidth,newHeight,
				true);

		return bitMap;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ein "normales" onActivityResult()
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.debug("onActivityResult FotoGalerieActivity");
		logMessage("RESULT requestCode " + requestCode + " resultCode " + resultCode);

		if (requestCode == cameraRequestCode) {
			if (resultCode == RESULT_OK) {
				DebugLog.debug("Request Camera");
				// Without an output Uri, the camera app returns only a small thumbnail in the data
				// extra.
				Bitmap b = (Bitmap) data.getExtras().get("data");
				showBitmap(b);
			}
		}

		// REQUEST-Code für Galerie
		if (requestCode == galleryRequestCode) {
			if (resultCode == RESULT_OK) {
				Uri photoUri = data.getData();
				
				// try-with-resources closes the stream whether decoding succeeds or not.
				try (InputStream inputStream = getContentResolver().openInputStream(photoUri)) {
					Bitmap bitmapFromGallery = BitmapFactory.decodeStream(inputStream);
					int rotate = getExifRotation(this,photoUri,photoUri.getPath());
					logMessage("Rotation: " + rotate);
					showBitmap(bitmapFromGallery);
	
				} catch (FileNotFoundException e) {
					DebugLog.error("file not found " + e);
				} catch (IOException e) {
					DebugLog.error("file not closed " + e);
				}
			}
		}
		
		
		// REQUEST-Code für Comic
		if (requestCode == comicRequestCode) {
			// The avatar list's result code is passed on as an avatar number; negative codes,
			// among them RESULT_OK (-1), are skipped.
			if (resultCode>=0) {
				DebugLog.debug("resultCode " + resultCode);
				int resource = BenutzerListeActivity.getAvatarResource(resultCode);
				targetImage.setImageResource(resource);
			}
		}
	}

	public void onClickComic(View view) {
		Intent i = new Intent(this, AuswahlListeActivity.class);
		startActivityForResult(i, comicRequestCode);
	}

	public void onClickFotoMachen(View view) {
		DebugLog.debug("onClickFotoMachen");
		Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(i, cameraRequestCode);
	}

	public void onClickGalerie(View view) {
		Intent i = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(i, galleryRequestCode);
	}


	public void onClickRotate(View view) {
		if (targetImage.getDrawable() != null) {
			Bitmap b = rotateBitmap(((BitmapDrawable) targetImage.getDrawable())
					.getBitmap(), -90);
			targetImage.setImageBitmap(b);
		}
	}

	/**
	 * An empty image gives RESULT_CANCELED; otherwise the shown bitmap, from whichever source, is
	 * stored before the screen closes.
	 */
	public void onClickSave(View view) {
		DebugLog.debug("onClickSave FotoGalerieActivity");
		int resultCode = RESULT_OK;
		if (targetImage.getDrawable() == null) {
			resultCode = RESULT_CANCELED;
		} else {
			Bitmap b = ((BitmapDrawable) targetImage.getDrawable())
					.getBitmap();
			saveBitmap(b,galleryFotoKey);
		}
		setResult(resultCode);
		finish();
	}

	
	/****** onCreate ******/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug("onCreate FotoGalerieActivity");
		Display display = getWindowManager().getDefaultDisplay();
		int layout;
		// The landscape layout is used only when the display is wider than tall.
		if (display.getWidth() > display.getHeight()) {
			layout = R.layout.fotogalerie_quer;
		} else {
			layout = R.layout.fotogalerie;
		}
		setContentView(layout);
		
		
		savedPreferencesName = getIntent().getStringExtra("SharedPreferencesName");
		String speakerNote = getIntent().getStringExtra("selectedSpielerImage");

		targetImage = (ImageView)findViewById(R.id.targetimage);
		// A non-empty extra is decoded as Base64; an empty one hands the view to
		// SpeakerImages.setSpeakerPhoto with 1 instead.
		if (!speakerNote.equalsIgnoreCase("")) {
			Bitmap speakerBitmap = decodeBitmap(speakerNote);
			targetImage.setImageBitmap(speakerBitmap);
		} else {
			SpeakerImages.setSpeakerPhoto(targetImage,1);

		}
	}
}
