// Stand-in for a text recognizer (no OCR package is served here): the frame's bytes, read as
// UTF-8 text up to the first NUL byte, are the recognized text.
package standin;

import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    public String recognize(byte[] frame) {
        if (frame == null) {
            return null;
        }
        int end = 0;
        while (end < frame.length && frame[end] != 0) {
            end++;
        }
        String text = new String(frame, 0, end, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : text;
    }
}
