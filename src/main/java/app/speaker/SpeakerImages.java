/*
 * Chooses what an ImageView shows for a player role. If a Base64 photo is stored in speakerCodes
 * and allowed, it is decoded; otherwise a bundled drawable is picked from the role, speakerVariant
 * and photoSet. Callers set these static fields before setSpeakerPhoto runs.
 */
package app.speaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import schafkopf.am.stammtisch.frei.R;

/** Stellt Sprecherfotos bereit. */
public abstract class SpeakerImages {
    /** Base64-codierte Fotos je Gamerole. */
    public static String[] speakerCodes = new String[4 + 1];
    public static int speakerVariant = 0;
    public static int photoSet;


    // Liefert die Drawable-Ressource des Sprecherfotos zu einer Gamerole.
    private static int getSprecherFoto(int role) {
        DebugLog.log("getSprecherFoto " + role);
        // stock remains for roles other than 1 to 4, and for role 1 when speakerVariant is neither
        // 0 nor 1.
        int photo = R.drawable.stock;
        if (role == 1) {
            if (speakerVariant == 0) {
                photo = R.drawable.kai_foto;
            }
            if (speakerVariant == 1) {
                photo = R.drawable.conni_foto;
            }
        }
        if (role == 2) {
            photo = (photoSet != 1) ? R.drawable.marie_foto : R.drawable.eugen_foto;
        }
        if (role == 3) {
            photo = R.drawable.sepp_foto;
        }
        if (role == 4) {
            photo = R.drawable.konrad_foto;
        }
        // photoSet 5 overrides roles 2 to 4 after the earlier choice. For example, role 2 first
        // gets marie_foto because photoSet is not 1, then marie_foto_toon. Role 1 is unaffected.
        if (photoSet == 5) {
            if (role == 2) {
                photo = R.drawable.marie_foto_toon;
            }
            if (role == 3) {
                photo = R.drawable.sepp_foto_toon;
            }
            if (role == 4) {
                photo = R.drawable.konrad_foto_toon;
            }
        }
        return photo;
    }

    // Eine Gamerole mit einem Spielerfoto belegen.
    public static void setSpeakerPhoto(ImageView i, int SpielerChar) {
        DebugLog.log("functions_foto setSprecherCharFoto SpielerChar: " + SpielerChar);
        // speakerCodes has five slots, so SpielerChar must be 0 to 4, or the array access throws
        // ArrayIndexOutOfBoundsException.
        String code = speakerCodes[SpielerChar];
        // Eigenes Foto nur bei Fotosatz 7 oder für Rolle 1
        if (code != null && !code.equalsIgnoreCase("") && (photoSet == 7 || SpielerChar == 1)) {
            DebugLog.log("functions_foto setSprecherCharFoto");
            setPlayerImage(i, speakerCodes[SpielerChar]);
        } else {
            i.setImageResource(getSprecherFoto(SpielerChar));
        }
    }

    // Base64-codiertes Bild in eine Bitmap dekodieren.
    private static Bitmap decodeBase64(String input) {
        // Malformed input makes decode throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image, and that null is
        // passed on to the ImageView.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    // ImageView mit dem Spielerfoto belegen.
    public static void setPlayerImage(ImageView imageView, String mImageCode) {
        Bitmap bitmap = decodeBase64(mImageCode);
        DebugLog.log("setSpielerImage code: " + mImageCode);
        imageView.setImageBitmap(bitmap);
    }
}
