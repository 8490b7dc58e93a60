// Stand-in for React Native's constants provider.
package constants

interface ConstantsProvider {
    fun getConstants(): Map<*, *>
}
