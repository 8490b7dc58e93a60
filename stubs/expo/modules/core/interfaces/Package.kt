// Stand-in for Expo's package type.
package expo.modules.core.interfaces

interface Package
