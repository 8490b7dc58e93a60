/*
 * Supplies the module classes to instantiate. ModuleContext builds each one through
 * getDeclaredConstructor(), so each class needs a no-arg constructor.
 */
package app.bridge

import modules.Module

/**
 * Lists the app's module classes; ModuleContext makes one module of each.
 */
interface ModulesProvider {
    fun getModulesList(): List<Class<out Module>>
}
