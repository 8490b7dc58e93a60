// Stand-in for an image library's animation backend over an animated image.
package animation

class Backend(@JvmField val image: AnimatedImage)
