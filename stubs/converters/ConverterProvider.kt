// Stand-in for Expo's type converter provider.
package converters

import kotlin.reflect.KType

interface ConverterProvider {
    fun obtainConverter(type: KType): TypeConverter?
}
