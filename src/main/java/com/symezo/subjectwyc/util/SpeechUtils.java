/*
 * Wraps one shared TextToSpeech engine behind a lazily created instance. Once the engine
 * initialises successfully it is set to Chinese at normal pitch and rate. speak interrupts
 * anything already playing.
 */
package com.symezo.subjectwyc.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class SpeechUtils {

    private static SpeechUtils instance;

    /**
     * Only the first caller's context builds the engine, and later calls ignore theirs.
     */
    public static SpeechUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechUtils.class) {
                if (instance == null) {
                    instance = new SpeechUtils(context);
                }
            }
        }
        return instance;
    }

    private TextToSpeech tts;

    public SpeechUtils(Context context) {
        // Language, pitch and rate are applied only inside onInit after a successful status, so
        // until then the engine keeps its defaults.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.i("liuqf", "SpeechUtils onInit");
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINESE);
                    tts.setPitch(1.0f);
                    tts.setSpeechRate(1.0f);
                }
            }
        });
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    public void speak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH discards whatever is queued or being spoken before this text.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }
}
