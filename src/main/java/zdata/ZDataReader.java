package zdata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads one of the app's own number database files (files/dddata/ and files/zzdata/, db<prefix>.zdata).
 * The format (see /work/dev/zdata-format.md, served the same by the backend stand-in): UTF-8 text, one
 * number a line, "<number in digits, no +> <two-character code>". The code's first character is "1" for a
 * black number, anything else for a white one; the second is the category.
 */
public final class ZDataReader {
    private final String phone;
    private final InputStream input;

    /** path is the file that input reads; the lookup needs only the stream. */
    public ZDataReader(String phone, InputStream input, String path) {
        this.phone = phone;
        this.input = input;
    }

    /** The number's two-character code, or "0" when the file does not hold it or cannot be read. */
    public String lookup() {
        // Closing the reader closes the given stream, so one ZDataReader serves one lookup.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int space = line.indexOf(' ');
                // space > 0 rejects lines that start with a space, and the length check demands a
                // two-character code. For example, "79161234567 15" matches, but "79161234567 1"
                // does not.
                if (space > 0 && line.substring(0, space).equals(phone) && line.length() == space + 3) {
                    return line.substring(space + 1);
                }
            }
        } catch (IOException ex) {
            // A read error counts the same as a number that is not found.
            return "0";
        }
        return "0";
    }
}
