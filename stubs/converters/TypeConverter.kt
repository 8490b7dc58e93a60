// Stand-in for Expo's type converter; nothing converts values here, so it only knows its type.
package converters

import kotlin.reflect.KType

class TypeConverter(val type: KType)
