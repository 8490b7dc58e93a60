// Stand-in for AndroidX's content info builder type.
package content

import android.net.Uri
import android.os.Bundle

interface ContentBuilder {
    fun build(): ContentResult
    fun setLinkUri(uri: Uri?)
    fun setLinkFlags(flags: Int)
    fun setExtras(bundle: Bundle?)
}
