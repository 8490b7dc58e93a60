// Stand-in for Expo's default type converter provider.
package converters

import kotlin.reflect.KType

object DefaultConverterProvider : ConverterProvider {
    override fun obtainConverter(type: KType) = TypeConverter(type)
}
