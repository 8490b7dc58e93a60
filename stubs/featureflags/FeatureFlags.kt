// Stand-in for React Native's feature flags: the current accessor, replaceable.
package featureflags

object FeatureFlags {
    @JvmStatic
    var accessor: Any = FeatureFlagsAccessor()
}
