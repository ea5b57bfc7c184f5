/*
 * Checks that EpgListing.convertToEPGProgram decodes the Base64 title and description, copies
 * start and stop unchanged, and throws IllegalArgumentException for a title that is not Base64.
 */
package com.evrevo.xtreamplayeranddownloader.database

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpgListingTest {
    /**
     * Only the title changes between tests. The description and the times stay fixed.
     */
    private fun listing(title: String) =
        EpgListing("1", "e", "ch", title, "RGVzY3JpcHRpb24=", 100L, 200L)

    @Test
    fun titleAndDescriptionAreDecodedFromBase64() {
        val program = listing("TmV3cyBhdCA4").convertToEPGProgram()
        assertEquals("News at 8", program.title)
        assertEquals("Description", program.description)
        assertEquals(100L, program.start)
        assertEquals(200L, program.stop)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aMalformedTitleFailsTheConversion() {
        // '@' and spaces are outside the Base64 alphabet, so decoding the title throws.
        listing("@@not base64@@").convertToEPGProgram()
    }
}
