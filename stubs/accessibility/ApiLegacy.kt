// Stand-in for AndroidX's pre-API-26 accessibility node provider: keeps its compat holder.
package accessibility

class ApiLegacy(val holder: Any)
