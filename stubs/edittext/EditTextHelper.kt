// Stand-in for AndroidX's EditText helper: keeps its view.
package edittext

import android.widget.EditText

class EditTextHelper(val editText: EditText)
