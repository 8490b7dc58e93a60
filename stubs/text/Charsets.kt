// Stand-in for kotlin-stdlib's charsets under a short name.
package text

import java.nio.charset.Charset

object Charsets {
    @JvmField
    val UTF_8: Charset = kotlin.text.Charsets.UTF_8
}
