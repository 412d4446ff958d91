/*
 * Byte-level helpers over okio Buffers. readLine consumes one line, given the newline's index.
 * selectPrefix only reads: it matches the buffer's leading bytes against an Options trie,
 * following the circular segment list from the head. HEX_DIGITS holds the sixteen lowercase hex
 * digit bytes, built once when the class loads.
 */
package app.util;

import okio.Buffer;
import okio.Options;
import okio.Segment;

import runtime.Intrinsics;

import kotlin.text.Charsets;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    // Reads the text up to the newline at the given index and skips the line end, including a '\r' before it.
    public static final String readLine(long newline, Buffer source) throws java.io.EOFException {
        // With "ab\r\n" and newline 3, byte 2 is '\r', so "ab" is read and two bytes are skipped.
        // With newline 0 there is no byte before it, so an empty line is read and one byte is
        // skipped.
        if (newline <= 0 || source.getByte(newline - 1) != 13) {
            String line = source.readString(newline, Charsets.UTF_8);
            source.skip(1L);
            return line;
        }
        String line = source.readString(newline - 1, Charsets.UTF_8);
        source.skip(2L);
        return line;
    }

    // Walks the options trie over the buffer's segments. Returns the selected option index, -1 when
    // nothing matches, or -2 when the buffer runs out first and selectTruncated is set.
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.e("options", options);
        Segment head = buffer.head;
        if (head != null) {
            byte[] data = head.data;
            int pos = head.pos;
            int limit = head.limit;
            int[] trie = options.getTrie$okio();
            Segment segment = head;
            int prefixIndex = -1;
            int triePos = 0;
            // Each trie node starts with two ints: a scan length stored negated, or a select
            // count, and then the option index ending at this node, or -1. The latest such index
            // is kept as the answer for a later mismatch.
            navigate: while (true) {
                int nextTriePos = triePos + 1;
                int scanOrSelect = trie[triePos];
                triePos += 2;
                int possiblePrefixIndex = trie[nextTriePos];
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex;
                }
                // segment becomes null once the last buffer byte has been consumed. The node just
                // reached is then the deepest match, and the buffer counts as truncated.
                if (segment == null) {
                    break;
                }
                int nextPos;
                int nextStep;
                if (scanOrSelect < 0) {
                    // A scan node lists its bytes in order, followed by one next step. For trie[t]
                    // = -3 the bytes sit at t+2..t+4, and trieLimit is t+5, which points at the
                    // next step.
                    int trieLimit = scanOrSelect * -1 + triePos;
                    while (true) {
                        nextPos = pos + 1;
                        int value = data[pos] & 0xff;
                        int scanPos = triePos + 1;
                        if (value != trie[triePos]) {
                            return prefixIndex;
                        }
                        boolean scanComplete = scanPos == trieLimit;
                        if (nextPos == limit) {
                            Intrinsics.checkNotNull(segment);
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            // Wrapping back to head means the buffer has ended. In the middle of a
                            // scan that is a truncation, but after the last scan byte the next
                            // step is still taken.
                            if (segment == head) {
                                if (!scanComplete) {
                                    break navigate;
                                }
                                segment = null;
                            }
                        }
                        if (scanComplete) {
                            nextStep = trie[scanPos];
                            break;
                        }
                        pos = nextPos;
                        triePos = scanPos;
                    }
                } else {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    // A select node lists scanOrSelect candidate bytes, and then, the same
                    // distance further on, the next step for each one; the candidates are searched
                    // linearly.
                    int selectLimit = triePos + scanOrSelect;
                    while (true) {
                        if (triePos == selectLimit) {
                            return prefixIndex;
                        }
                        if (value == trie[triePos]) {
                            nextStep = trie[triePos + scanOrSelect];
                            if (nextPos == limit) {
                                segment = segment.next;
                                Intrinsics.checkNotNull(segment);
                                nextPos = segment.pos;
                                data = segment.data;
                                limit = segment.limit;
                                if (segment == head) {
                                    segment = null;
                                }
                            }
                            break;
                        }
                        triePos++;
                    }
                }
                // A non-negative step is the selected option index; a negative step is the negated
                // trie position of the next node.
                if (nextStep >= 0) {
                    return nextStep;
                }
                triePos = -nextStep;
                pos = nextPos;
            }
            if (selectTruncated) {
                return -2;
            }
            return prefixIndex;
        }
        // An empty buffer has no head segment, so nothing is scanned.
        if (!selectTruncated) {
            return -1;
        }
        return -2;
    }

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.d("this as java.lang.String).getBytes(charset)", bytes);
        HEX_DIGITS = bytes;
    }
}
