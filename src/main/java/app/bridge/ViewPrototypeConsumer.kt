/*
 * Adapts a Kotlin two-argument function to java.util.function.BiConsumer, forwarding each name and
 * view definition unchanged, for example to a ViewPrototypeInstaller.
 */
package app.bridge

import definitions.ViewDefinition

import java.util.function.BiConsumer

class ViewPrototypeConsumer(private val installer: (String, ViewDefinition) -> Unit) : BiConsumer<String, ViewDefinition> {
    override fun accept(name: String, definition: ViewDefinition) = installer(name, definition)
}
