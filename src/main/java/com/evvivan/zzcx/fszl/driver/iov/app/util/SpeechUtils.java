/*
 * Wraps a single Android TextToSpeech engine for the whole process. getInstance creates the
 * instance lazily, and init must be called with a Context to build the engine before speakText or
 * stop have any effect. The engine initializes asynchronously; if it fails or cannot use Chinese,
 * the fallback runnable shuts it down and clears the field, and later calls are ignored. speakText
 * rewrites the text with textTans and speaks it with QUEUE_FLUSH, which discards anything still
 * queued.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

public class SpeechUtils {

    private static SpeechUtils singleton;

    public static SpeechUtils getInstance() {
        if (singleton == null) {
            synchronized (SpeechUtils.class) {
                if (singleton == null) {
                    singleton = new SpeechUtils();
                }
            }
        }

        return singleton;
    }
    private TextToSpeech textToSpeech;

    private SpeechUtils() {

    }

    public void init(Context context){
        if(null != context){
            // The fallback releases the engine and sets the field to null, which is what makes
            // speakText and stop skip all later work.
            checkTextToSpeech(context, new Runnable(){
                @Override
                public void run() {
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                    }
                    textToSpeech = null;
                }
            });
        }
    }

    /**
     * 初始化 TextToSpeech，初始化失败或不支持中文时回调 <code>runnable</code>
     */
    private void checkTextToSpeech(final Context context, final Runnable runnable) {
        // Shuts down any earlier engine so that calling init again does not leave a second engine
        // running.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                // This runs after the constructor returns, so the textToSpeech field already
                // refers to the new engine. A thrown exception is handled the same way as an
                // unsupported language.
                if (status == TextToSpeech.SUCCESS) {
                    try {
                        int result = textToSpeech.setLanguage(Locale.CHINA);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            if (runnable != null) {
                                runnable.run();
                            }
                            return;
                        }
                    } catch (Throwable e) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                } else {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        });
    }

    /**
     * 利用TTS实现语音播报
	 *
	 * @param text 需要朗读的文本
     */
    public void speakText(String text) {
        if(TextUtils.isEmpty(text)){
            return;
        }

        text = textTans(text);

        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * 处理读音
     * @param text
     * @return
     */
    private String textTans(String text) {
        StringBuilder textResult = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            // Replaces the listed phrase with a substitute, which is how this method adjusts
            // pronunciation before speaking.
            text = text.replaceAll("还车", "环车");
            char temp = 0;
            for (int i = 0; i < text.length(); i++) {
                temp = text.charAt(i);
                // A space is inserted before every digit. For example, "A123" becomes "A 1 2 3",
                // so consecutive digits are separated rather than written as one number.
                if (temp >= '0' && temp <= '9') {
                    textResult.append(" ");
                }
                textResult.append(temp);
            }
        }
        return textResult.toString();
    }


    /**
     * Halts the current utterance but keeps the engine, so a later speakText call still works.
     */
    public void stop(){
        if(textToSpeech != null){
            textToSpeech.stop();
        }
    }

}
