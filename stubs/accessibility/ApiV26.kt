// Stand-in for AndroidX's API 26+ accessibility node provider: keeps its compat holder.
package accessibility

class ApiV26(val holder: Any)
