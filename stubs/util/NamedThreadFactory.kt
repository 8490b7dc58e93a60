// Stand-in for an HTTP client's thread factory: names its threads.
package util

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}
