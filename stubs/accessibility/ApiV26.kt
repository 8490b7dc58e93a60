// Stand-in for AndroidX's API 26+ accessibility helper: keeps its holder.
package accessibility

class ApiV26(val holder: Any)
