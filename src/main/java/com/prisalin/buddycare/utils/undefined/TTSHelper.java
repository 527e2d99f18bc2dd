package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.lang.ref.WeakReference;
import java.util.Locale;

import timber.log.Timber;

/**
 * The type Tts helper.
 *
 * A class that contains method that help developer to set up
 * and control the Text-To-Speech engine
 *
 */
public final class TTSHelper {

    /**
     * volatile so another thread never sees a half-built instance.
     */
    private static volatile TTSHelper instance;
    private TextToSpeech tts;
    private WeakReference<Context> contextRef;

    /**
     * TTSHelper constructor with App-Context
     *
     * @param context The Application Context
     */
    private TTSHelper(Context context){
        contextRef = new WeakReference<>(context);

        // The local ctx is captured by the init callback below, which holds a strong reference to
        // it until the callback runs.
        Context ctx = contextRef.get();
        //Initailized Text-To-Speech Engine
        tts = new TextToSpeech(ctx.getApplicationContext(),status -> {
            // The language is set only after init succeeds; on ERROR the engine keeps its own
            // default.
            if(status != TextToSpeech.ERROR) {
                String lang = LocaleHelper.getLanguage(ctx);
                Locale loc = new Locale(lang);
                try {
                    tts.setLanguage(loc);
                } catch (IllegalArgumentException e) {
                    tts.setLanguage(Locale.getDefault());
                }
            }
        });
    }

    /**
     * get the instance of this class
     *
     * @param context The Application Context
     * @return the instance of this class
     */
    public static TTSHelper getInstance(Context context) {
        TTSHelper instanceRef = instance;
        // A different context replaces the cached instance after shutting down the old engine.
        if (instanceRef == null || !context.equals(instanceRef.contextRef.get())){
            synchronized (TTSHelper.class){
                instanceRef = instance;
                if (instanceRef == null || !context.equals(instanceRef.contextRef.get())) {
                    if (instanceRef != null && instanceRef.tts != null) {
                        instanceRef.tts.shutdown();
                    }
                    instanceRef = new TTSHelper(context);
                    instance = instanceRef;
                }
            }
        }
        return instanceRef;
    }

    /**
     * Destroy the existing get TTS instance
     *
     * @param context The Application Context
     */
    static void destroyInstance(Context context){
        // IllegalStateException is swallowed, and finally always clears the singleton, even if
        // shutdown fails.
        try {
            TTSHelper instanceRef = instance;
            TextToSpeech engine = instanceRef != null ? instanceRef.getTTS() : null;
            if (engine != null) {
                engine.shutdown();
            }
        } catch (IllegalStateException e){
        } finally {
            instance = null;
        }
    }

    public TextToSpeech getTTS(){
        return tts;
    }

    void setTTSLocale(Locale locale){
        try {
            // If setting the locale throws, UK English is used.
            tts.setLanguage(locale);
        } catch (RuntimeException e) {
            Timber.e(e);
            // Using UK English as normal fallback language
            tts.setLanguage(Locale.UK);
        }
    }
}
