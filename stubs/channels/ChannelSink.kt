// Stand-in for a coroutine channel sink, handed on to a kotlinx.coroutines Channel.
package channels

import kotlinx.coroutines.channels.Channel

class ChannelSink(val channel: Channel<Any?>) {
    fun send(result: Any?) {
        channel.trySend(result)
    }
}
