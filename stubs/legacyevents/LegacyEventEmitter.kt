// Stand-in for Expo's legacy event emitter, which the host puts into the legacy registry.
package legacyevents

open class LegacyEventEmitter
