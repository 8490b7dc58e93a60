// Stand-in for AndroidX's TextView helper: keeps its view.
package widget

import android.widget.TextView

class TextViewHelper(val textView: TextView)
