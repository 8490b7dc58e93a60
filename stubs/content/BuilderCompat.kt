// Stand-in for AndroidX's ContentInfo builder calls, handed on to android.view.ContentInfo.Builder.
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object BuilderCompat {
    @JvmStatic
    fun createBuilder(clipData: ClipData, source: Int) = ContentInfo.Builder(clipData, source)

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}
