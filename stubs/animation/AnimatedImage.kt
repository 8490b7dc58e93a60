// Stand-in for an image library's decoded animated image: the durations of its frames.
package animation

class AnimatedImage(private val frameDurationsMs: IntArray) {
    val frameCount get() = frameDurationsMs.size

    val durationMs get() = frameDurationsMs.sum()
}
