// Stand-in for AndroidX's keyboard controller over a view.
package content

import android.view.View

class ReceiverHolder(val caseIndex: Int, @JvmField var view: View?)
