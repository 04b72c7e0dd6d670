// Stand-in for the text-to-speech engine (a device that can't run here): it keeps what it was
// asked to say, in order.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;
    private final List<String> spoken = new ArrayList<String>();

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public int speak(String text) {
        spoken.add(text);
        return 0;
    }

    public List<String> getSpoken() {
        return spoken;
    }

    public int stop() {
        return 0;
    }

    public void release() {
    }
}
