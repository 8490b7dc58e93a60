// Stand-in for AndroidX's content info type.
package content

import android.content.ClipData
import android.view.ContentInfo

interface ContentSource {
    fun getSource(): Int
    fun getClip(): ClipData
    fun getFlags(): Int
    fun getContentInfo(): ContentInfo
}
