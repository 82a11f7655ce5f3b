/*
 * Third link of the sound chain. It plays the third sound and schedules FinalDelayTimer to play
 * the fourth one 50 ms before this sound ends, with at least 100 ms of delay.
 */
package de.drararia.schafkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class ThirdSoundTimer extends CountDownTimer {
    final SecondSoundTimer secondTimer;

    ThirdSoundTimer(SecondSoundTimer secondTimer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.secondTimer = secondTimer;
    }

    @Override
    public void onFinish() {
        // The sound ids and the activity live only on the first timer, which is reached through
        // the second timer's back reference.
        SoundSequenceTimer sequenceTimer = secondTimer.sequenceTimer;
        if (sequenceTimer.thirdSound != 0) { // nur abspielen, wenn id vorhanden
            MediaPlayer mp = sequenceTimer.activity.createSoundPlayer(sequenceTimer.thirdSound, false);
            int timeLeft = mp.getDuration() - 50;
            if (timeLeft < 100) timeLeft = 100; // ABSOLUTES minimum

            mp.start(); // 3. Sound starten
            // A zero third id stops the chain before the fourth sound.
            new FinalDelayTimer(this, timeLeft, timeLeft).start(); // Erst zum Schluss den 4. Sound abspielen
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // nichts
    }
}
