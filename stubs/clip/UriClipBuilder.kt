// Stand-in for AndroidX's API 25+ input content info, handed on to android.view.inputmethod.InputContentInfo.
package clip

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class UriClipBuilder(uri: Uri, description: ClipDescription, linkUri: Uri?) {
    val info = InputContentInfo(uri, description, linkUri)
}
