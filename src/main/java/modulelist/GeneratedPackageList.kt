/*
 * Supplies empty lists of module classes and packages. A ModuleContext built from this class gets
 * an empty registry, and getPackageList() adds no packages.
 */
package modulelist

import app.bridge.ModulesProvider

import expo.modules.core.interfaces.Package

import modules.Module

/**
 * The app's generated list of Expo modules and packages. This app holds none of its own.
 */
class GeneratedPackageList : ModulesProvider {

    override fun getModulesList(): List<Class<out Module>> = emptyList()

    companion object {
        // @JvmStatic lets Java call getPackageList() on the class itself, without going through
        // Companion.
        @JvmStatic
        fun getPackageList(): List<Package> = emptyList()
    }
}
