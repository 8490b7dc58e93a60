// Stand-in for AndroidX's pre-API-26 accessibility helper: keeps its holder.
package accessibility

class ApiLegacy(val holder: Any)
