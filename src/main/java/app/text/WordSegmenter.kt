/*
 * Sets up a locale-aware word BreakIterator over the whole sequence, giving it a TextSlice built
 * from the sequence and its length. The window bounds widen that range by 50 and are clamped to
 * the sequence, so a length of 120 gives 0..120.
 */
package app.text

import app.text.TextSlice
import java.text.BreakIterator
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class WordSegmenter(
    locale: Locale,
    sequence: CharSequence,
) {

    private val breakIterator = BreakIterator.getWordInstance(locale)

    private val length = sequence.length
    private val window = 50
    private var windowStart = 0
    private var windowEnd = length

    init {
        require(0 in 0..sequence.length) { "input start index is outside the CharSequence" }
        require(length in 0..sequence.length) { "input end index is outside the CharSequence" }
        windowStart = max(0, 0 - window)
        windowEnd = min(sequence.length, length + window)
        breakIterator.setText(
            TextSlice(
                sequence,
                length
            )
        )
    }
}
