// Stand-in for Expo's module event emitter: keeps what it emits for.
package emitters

import app.bridge.ModuleEntry

import legacyevents.LegacyEventEmitter

import java.lang.ref.WeakReference

class ModuleEventEmitter(val entry: ModuleEntry, val legacyEventEmitter: LegacyEventEmitter, val reactContextRef: WeakReference<*>)
