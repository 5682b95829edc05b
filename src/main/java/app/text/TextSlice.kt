/*
 * Walks the first end characters of a CharSequence as a java.text.CharacterIterator, with the
 * position in 0..end, where end means past the last character and reads as DONE.
 */
package app.text

import java.text.CharacterIterator

/**
 * A CharacterIterator over text[0, end).
 */
class TextSlice(
    private val text: CharSequence,
    private val end: Int,
) : CharacterIterator {

    private var index = 0

    override fun first(): Char = setIndex(0)

    /**
     * With end 0 the index goes to 0, which equals end, so DONE comes back.
     */
    override fun last(): Char = setIndex(if (end == 0) 0 else end - 1)

    override fun current(): Char = if (index < end) text[index] else CharacterIterator.DONE

    /**
     * With end 3 and index 2, the index moves to 3 and DONE is returned; further calls stay at
     * end.
     */
    override fun next(): Char = if (index < end - 1) setIndex(index + 1) else setIndex(end)

    override fun previous(): Char = if (index > 0) setIndex(index - 1) else CharacterIterator.DONE

    override fun setIndex(position: Int): Char {
        // end itself is allowed; other positions throw IllegalArgumentException.
        require(position in 0..end) { "index $position is outside 0..$end" }
        index = position
        return current()
    }

    override fun getBeginIndex(): Int = 0

    override fun getEndIndex(): Int = end

    override fun getIndex(): Int = index

    /**
     * The copy starts at this position and then moves independently.
     */
    override fun clone(): Any = TextSlice(text, end).also { it.index = index }
}
