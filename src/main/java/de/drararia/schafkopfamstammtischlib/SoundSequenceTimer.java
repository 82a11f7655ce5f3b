/*
 * Plays a chain of up to four sounds. After the initial delay it plays the first sound and hands
 * over to SecondSoundTimer, which leads on to ThirdSoundTimer and FinalDelayTimer. Each next sound
 * starts 50 ms before the previous one ends.
 */
package de.drararia.schafkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class SoundSequenceTimer extends CountDownTimer {
    final MainSchafkopfActivity activity;
    final int firstSound;
    final int secondSound;
    final int thirdSound;
    final int fourthSound;

    SoundSequenceTimer(MainSchafkopfActivity activity, long millisInFuture, long countDownInterval, int firstSound, int secondSound, int thirdSound, int fourthSound) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
        this.firstSound = firstSound;
        this.secondSound = secondSound;
        this.thirdSound = thirdSound;
        this.fourthSound = fourthSound;
    }

    @Override
    public void onFinish() {
        // A zero id ends the chain here, so none of the later sounds play either.
        if (firstSound != 0) { // nur abspielen, wenn id vorhanden
            MediaPlayer mp = activity.createSoundPlayer(firstSound, false);
            int timeLeft = mp.getDuration() - 50;
            if (timeLeft < 100) timeLeft = 100; // ABSOLUTES minimum

            mp.start(); // 1. Sound starten
            // Tick interval equals the length, so onTick has nothing to do.
            new SecondSoundTimer(this, timeLeft, timeLeft).start(); // Dann nächsten Sound abspielen
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // nichts
    }
}
