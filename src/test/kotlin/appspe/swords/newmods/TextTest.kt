package appspe.swords.newmods

import app.text.TextSlice
import app.text.WordSegmenter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.BreakIterator
import java.util.Locale

class TextTest {
    @Test
    fun textSliceEndsTheWordBreaksAtItsLength() {
        val words = BreakIterator.getWordInstance(Locale.US)
        words.setText(TextSlice("hello brave world", 11))
        val boundaries = generateSequence(words.first()) { words.next().takeIf { it != BreakIterator.DONE } }
        assertEquals(listOf(0, 5, 6, 11), boundaries.toList())
    }

    @Test
    fun wordSegmenterTakesShortAndEmptyText() {
        WordSegmenter(Locale.US, "hello world")
        WordSegmenter(Locale.US, "")
    }
}
