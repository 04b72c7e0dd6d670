package com.fentetro.laio.common;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;

/** Text-to-speech setup. */
public class TTSUtils {

    /** Returns the given synthesizer, or the engine set up for this app when there is none yet. */
    public static SpeechSynthesizer initialTts(SpeechSynthesizer synthesizer, Context context) {
        // An existing synthesizer is returned as is, without setting its context again.
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.getInstance();
            // Uses the application context, so the process-wide engine holds no activity.
            synthesizer.setContext(context.getApplicationContext());
        }
        return synthesizer;
    }
}
