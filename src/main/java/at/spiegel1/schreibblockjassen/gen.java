package at.spiegel1.schreibblockjassen;

import android.speech.tts.TextToSpeech;

/**
 * Allgemeine Hilfsfunktionen: Zahlen aus Texten, Sprachausgabe ueber die von MainActivity
 * angelegte TextToSpeech.
 */
public class gen {
    /**
     * Must be assigned before Speak is called; Speak uses it without a null check.
     */
    public static TextToSpeech tts;

    /**
     * Text that is no number, an empty one included, gives 0.
     */
    public static int stringToInt(String s) {
        // Null, blank and out-of-range text all fail inside the try, so callers never see an
        // exception.
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static void Speak(String text) {
        if (text.length()==0) // leerer Text löscht die Warteschlange
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        else
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
}
