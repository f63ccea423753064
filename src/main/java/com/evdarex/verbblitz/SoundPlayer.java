package com.evdarex.verbblitz;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short feedback tones for the quiz, made by ToneGenerator so no sound file is needed. GapFill
 * builds this before its onCreate, so the constructor only keeps the context and the tone
 * generator is made at the first sound.
 */
public class SoundPlayer {
    private Context context;
    private ToneGenerator toneGenerator;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void playCorrect() {
        play(ToneGenerator.TONE_PROP_ACK, 150);
    }

    public void playIncorrect() {
        play(ToneGenerator.TONE_PROP_NACK, 300);
    }

    private void play(int tone, int durationMs) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        toneGenerator.startTone(tone, durationMs);
    }
}
