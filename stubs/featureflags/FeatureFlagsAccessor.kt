// Stand-in for React Native's feature flags accessor.
package featureflags

class FeatureFlagsAccessor(private val preparedTextLayout: Boolean = false) {
    fun enablePreparedTextLayout() = preparedTextLayout
}
