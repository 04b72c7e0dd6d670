// Stand-in for the text-to-speech engine (a device that can't run here): it says nothing.
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public int speak(String text) {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public void release() {
    }
}
