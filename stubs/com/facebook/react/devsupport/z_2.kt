// Stand-in for a React Native dev-support class: holds saved-state preferences, or a pre-API-25 input content info.
package com.facebook.react.devsupport

import android.content.ClipDescription
import android.content.SharedPreferences
import android.net.Uri

class z_2 private constructor(
    @JvmField val preferences: SharedPreferences?,
    val uri: Uri?,
    val description: ClipDescription?,
    val linkUri: Uri?,
    val caseIndex: Int
) {
    constructor(preferences: SharedPreferences) : this(preferences, null, null, null, 0)

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?, caseIndex: Int) : this(null, uri, description, linkUri, caseIndex)
}
