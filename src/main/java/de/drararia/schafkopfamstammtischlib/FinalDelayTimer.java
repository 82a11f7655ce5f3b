/*
 * Last link of a four-step sound chain. When this timer runs out, it plays the fourth sound of the
 * owning SoundSequenceTimer, which it reaches through the third and second timers, and it starts
 * no further timer. A fourth sound id of 0 plays nothing.
 */
package de.drararia.schafkopfamstammtischlib;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class FinalDelayTimer extends CountDownTimer {
    final ThirdSoundTimer thirdTimer;

    FinalDelayTimer(ThirdSoundTimer thirdTimer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.thirdTimer = thirdTimer;
    }

    @Override
    public void onFinish() {
        SoundSequenceTimer sequenceTimer = thirdTimer.secondTimer.sequenceTimer;
        if (sequenceTimer.fourthSound != 0) { // nur abspielen, wenn id vorhanden
            MediaPlayer mp = sequenceTimer.activity.createSoundPlayer(sequenceTimer.fourthSound, false);
            mp.start(); // 4. Sound starten
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // nichts
    }
}
