// Stand-in for the ByteDance speech engine (text to speech): no audio; it keeps the options and
// reports to its listener engine start (1001) on directive 1000, and playback start and end
// (1401 with the text of option "tts_text", then 1402) on directive 1400; other directives do
// nothing.
package com.bytedance.speech.speechengine;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One speech engine. */
public class SpeechEngine {
    /** Engine events: type, payload bytes and payload length. */
    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    private final Map<String, Object> options = new HashMap<>();
    private SpeechListener listener;
    private boolean started;

    SpeechEngine() {
    }

    public long createEngine() { return 1; }

    public void setContext(Context context) { }

    public void setOptionString(String key, String value) { options.put(key, value); }

    public void setOptionInt(String key, int value) { options.put(key, value); }

    public void setOptionDouble(String key, double value) { options.put(key, value); }

    /** 0: ready. */
    public int initEngine() { return 0; }

    public void setListener(SpeechListener listener) { this.listener = listener; }

    public int sendDirective(int directive, String data) {
        if (directive == 1000) {
            started = true;
            report(1001, "");
        } else if (directive == 1400 && started) {
            Object text = options.get("tts_text");
            report(1401, text == null ? "" : text.toString());
            report(1402, "");
        }
        return 0;
    }

    private void report(int type, String text) {
        if (listener != null) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            listener.onSpeechMessage(type, bytes, bytes.length);
        }
    }
}
