// Stand-in for AndroidX's soft keyboard runnable: shows the keyboard for the view.
package content

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class FocusRunnable(val caseIndex: Int, private val view: View) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
