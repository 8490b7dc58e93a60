// Stand-in for Expo's shared ref converter.
package sharedrefs

import kotlin.reflect.KType

class SharedRefConverter(val type: KType?) {
    val lazyType = lazy { type }
}
