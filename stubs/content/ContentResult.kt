// Stand-in for AndroidX's content info result: keeps the built content info.
package content

class ContentResult(val holder: ContentSource)
