/*
 * Second link of the sound chain. When it expires, it plays the second sound and starts a
 * ThirdSoundTimer that fires shortly before this sound ends.
 */
package de.drararia.schafkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class SecondSoundTimer extends CountDownTimer {
    final SoundSequenceTimer sequenceTimer;

    SecondSoundTimer(SoundSequenceTimer sequenceTimer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sequenceTimer = sequenceTimer;
    }

    @Override
    public void onFinish() {
        if (sequenceTimer.secondSound != 0) { // nur abspielen, wenn id vorhanden
            MediaPlayer mp = sequenceTimer.activity.createSoundPlayer(sequenceTimer.secondSound, false);
            // A sound of 800 ms gives 750 ms. getDuration returns -1 when the length is unknown,
            // and the floor turns that into 100.
            int timeLeft = mp.getDuration() - 50;
            if (timeLeft < 100) timeLeft = 100; // ABSOLUTES minimum

            mp.start(); // 2. Sound starten
            new ThirdSoundTimer(this, timeLeft, timeLeft).start(); // Dann nächsten Sound abspielen
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // nichts
    }
}
