// Stand-in for Expo's object definition: its members, each a property getter by name.
package definitions

import expo.modules.kotlin.jni.JNIFunctionBody

class ObjectDefinition(val properties: Map<String, JNIFunctionBody> = emptyMap())
