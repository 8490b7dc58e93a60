// Stand-in for Expo's record field validation binder type.
package expo.modules.kotlin.records

interface ValidationBinder
